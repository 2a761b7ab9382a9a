// Stand-in for the shop's backend server: its data and rules, kept in memory and loaded from
// shopserver/shop-data.json on the classpath. Used because the real server can't be had here.
// Replies are {"response":{"status":...}} in the shapes the app's Api classes read; errors are status 0.
package shopserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps a shop's catalogue, users, carts and orders in memory: load() reads the seed data once
 * through Gson, and handle() routes each Req by its route string, first by exact name and then by
 * regex for routes that carry a numeric id, giving null for a route it does not know. Requests
 * change the loaded Data in place, alongside the favourites, cart, orders and ratings lists, while
 * nextId numbers favourites, cart lines and orders from 1001 upwards; handle, setOrderStatus and
 * lastOrder are synchronized on the Shop, so all of them share one lock. A cart line stays open
 * while its order_id is 0. placeOrder checks every listed line and its stock before it changes
 * anything, then subtracts each line's pack size times its quantity from the product's stock,
 * records that amount in the order's restock list and stamps the line with the order id;
 * cancelOrder adds those amounts back. Stock is counted in the product's unit, so a 500 gm pack
 * uses 0.5 of it, and a stock of 1.2 holds two such packs.
 */
class Shop {

    static class Req {
        String route;
        String host;
        String authUser;
        String authPass;
        Map<String, String> p = new HashMap<>();
        String fileName;
        byte[] file;

        String get(String key) {
            String value = p.get(key);
            return value == null ? "" : value.trim();
        }
    }

    static class Settings { String minimum_order_price, min_amount_for_no_delivery_charge, delivery_charge, vat_percent; }
    static class State { int id; String name; }
    static class City { int id; int state_id; String name; boolean open; }
    static class Category { int cat_id; String name; String image; int parent; }
    static class Inventory { int inventory_id; int price; int discounted_price; int quantity; String type; }
    static class Product {
        int id, category_id, price, discounted_price;
        String title, short_desc, image, inventroy_type, delivery, about, benefits, how_to_use;
        double stock;
        boolean is_new;
        List<String> images = new ArrayList<>();
        List<Integer> cities = new ArrayList<>();
        List<Inventory> inventories = new ArrayList<>();
    }
    static class Coupon {
        int id, percent, no_of_use, used_count, added_by;
        String code, type, expire, min_amount, category_ids, created;
        boolean status;
    }
    static class Promotion { String id, title, type, fixed_amount; int percent; List<String> category_applying_on; boolean active; }
    static class HowItWorks { int image_order; String image_title; String image; }
    static class Advert { int id; String title; String image; }
    static class User {
        int id, state_id, district_id;
        String first_name, last_name, email, password, phone_number, user_type, fb_id = "", picture = "user.png",
                location = "", device_type = "", device_token = "", device_id = "";
        double reward_point;
    }
    static class Address {
        int id, user_id;
        String house_detail, residential, area, state, pincode, street_name, landmarks;
        boolean default_address;
    }
    static class Favourite { int id, user_id, product_id; }
    static class CartLine { int id, user_id, product_id, inventory_id, quantity, order_id; }
    static class OrderLine { String title, image, quantity_type, quantity_number; int quantity, price; }
    static class Order {
        int id, user_id, coupon_id;
        String status, order_time, payment_mode, transaction_id, time_slot, promotion_title, promotion_id, prescription;
        double delivery_charge, vat_charge, discount, total_amount, applied_reward_point;
        Map<String, Object> address;
        List<OrderLine> lines = new ArrayList<>();
        boolean pdf, mailed;
        List<double[]> restock = new ArrayList<>();
    }
    static class Data {
        Settings settings;
        List<State> states;
        List<City> cities;
        List<Category> categories;
        List<Product> products;
        List<Coupon> coupons;
        Promotion promotion;
        List<Map<String, String>> faq;
        List<HowItWorks> how_it_works;
        Map<String, Map<String, String>> contacts;
        List<String> banners;
        List<Advert> adverts;
        List<User> users;
        List<Address> addresses;
    }

    private static final String EMPTY_CART = "Do not have any product into cart";

    private final Data d;
    private final List<Favourite> favourites = new ArrayList<>();
    private final List<CartLine> cart = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<double[]> ratings = new ArrayList<>();
    private int nextId = 1000;

    private Shop(Data data) {
        d = data;
    }

    static Shop load() {
        try (InputStream in = Shop.class.getResourceAsStream("/shopserver/shop-data.json")) {
            if (in == null) {
                throw new IllegalStateException("shopserver/shop-data.json is not on the classpath");
            }
            return new Shop(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    synchronized void setOrderStatus(int orderId, String status) {
        for (Order o : orders) {
            if (o.id == orderId) {
                o.status = status;
            }
        }
    }

    synchronized Object handle(Req r) {
        switch (r.route) {
            case "users/login.json": return login(r);
            case "users/add_user.json": return addUser(r);
            case "users/forgot_password.json": return forgotPassword(r);
            case "users/change_password.json": return changePassword(r);
            case "users/logout.json": return logout(r);
            case "users/my_account.json": return myAccount(r);
            case "users/edit_user.json": return editUser(r);
            case "users/addresses.json": return saveAddress(r);
            case "users/getaddresses.json": return addresses(r);
            case "users/deleteaddress.json": return deleteAddress(r);
            case "users/rewards.json": return rewards(r);
            case "users/add_favourite.json": return addFavourite(r);
            case "users/favourite_list.json": return favouriteList(r);
            case "pages/getstates.json": return states(false);
            case "pages/getstatesonskip.json": return states(true);
            case "pages/getcitiesbystateid.json": return cities(r, false);
            case "pages/getcitiesbystateidonskip.json": return cities(r, true);
            case "pages/category_list.json": return categories(r);
            case "pages/promotionbanner.json": return banners(r);
            case "pages/advertise.json": return adverts(r);
            case "pages/contact_us.json": return contact(r);
            case "pages/faq.json": return ok("data", d.faq);
            case "pages/howitwork.json": return howItWorks(r);
            case "pages/give_rating.json": return rating(r);
            case "products/searchproduct.json": return search(r);
            case "carts/add.json": return addToCart(r);
            case "carts/quantity.json": return setQuantity(r);
            case "carts/delete.json": return deleteFromCart(r);
            case "carts/my_basket.json": return basket(r);
            case "carts/totalincart.json": return totalInCart(r);
            case "carts/applycoupan.json": return coupon(r);
            case "orders/order_success.json": return placeOrder(r);
            case "orders/listing.json": return orderList(r);
            case "orders/cancleorder.json": return cancelOrder(r);
            case "admin/orders/pdf": return invoice(r, false);
            case "admin/orders/sendemailtouser": return invoice(r, true);
            default: break;
        }
        Matcher m;
        if ((m = match("products/listing/(\\d+)\\.json", r.route)) != null) {
            return listing(r, num(m.group(1)), false);
        } else if ((m = match("products/listing/(\\d+)/new\\.json", r.route)) != null) {
            return listing(r, num(m.group(1)), true);
        } else if ((m = match("products/detail/(\\d+)\\.json", r.route)) != null) {
            return detail(r, num(m.group(1)));
        } else if ((m = match("products/description/(\\d+)\\.json", r.route)) != null) {
            return description(num(m.group(1)));
        } else if ((m = match("users/delete_favourite/(\\d+)\\.json", r.route)) != null) {
            return deleteFavourite(r, num(m.group(1)));
        }
        return null;
    }

    // ---- users ----

    private Object login(Req r) {
        User u = byAuth(r);
        if (u == null || (r.get("type").isEmpty() && !u.password.equals(r.authPass))) {
            return fail("Invalid email or password");
        }
        u.device_type = r.get("device_type");
        u.device_token = r.get("device_token");
        u.device_id = r.get("device_id");
        return ok("message", "Login successful", "user_detail", map("id", u.id, "first_name", u.first_name,
                "last_name", u.last_name, "email", u.email, "picture", img(r, u.picture), "fb_id", u.fb_id,
                "reward_point", u.reward_point, "district_id", u.district_id, "state_id", u.state_id,
                "phone_number", u.phone_number));
    }

    private Object addUser(Req r) {
        String email = r.get("email");
        if (email.isEmpty() || r.get("password").isEmpty()) {
            return fail("Email and password are required");
        }
        if (byEmail(email) != null) {
            return fail("Email already exists");
        }
        User u = new User();
        u.id = d.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.first_name = r.get("first_name");
        u.last_name = r.get("last_name");
        u.email = email;
        u.password = r.get("password");
        u.phone_number = r.get("phone_number");
        u.user_type = r.get("user_type");
        u.fb_id = r.get("fb_id");
        u.state_id = num(r.get("state_id"));
        u.district_id = num(r.get("district_id"));
        u.device_type = r.get("device_type");
        u.device_token = r.get("device_token");
        u.device_id = r.get("device_id");
        d.users.add(u);
        return ok("message", "Registered successfully", "user_id", String.valueOf(u.id));
    }

    private Object forgotPassword(Req r) {
        return byEmail(r.get("email")) == null ? fail("Email not registered")
                : ok("success", "Password reset link sent to your email");
    }

    private Object changePassword(Req r) {
        User u = user(r.get("id"));
        String field = null;
        String error = null;
        if (u == null) {
            field = "id";
            error = "User not found";
        } else if (!u.password.equals(r.get("old_password"))) {
            field = "old_password";
            error = "Old password is incorrect";
        } else if (r.get("new_password").isEmpty()) {
            field = "new_password";
            error = "New password is required";
        } else if (!r.get("new_password").equals(r.get("confirm_password"))) {
            field = "confirm_password";
            error = "Passwords do not match";
        }
        if (error != null) {
            return wrap(map("status", 0, "error", map(field, error)));
        }
        u.password = r.get("new_password");
        return ok("message", "Password changed successfully");
    }

    private Object logout(Req r) {
        User u = byAuth(r);
        if (u == null) {
            return fail("User not found");
        }
        u.device_token = "";
        return ok("message", "Logged out successfully");
    }

    private Object myAccount(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) {
            return fail("User not found");
        }
        return ok("data", map("first_name", u.first_name, "last_name", u.last_name, "email", u.email,
                "picture", img(r, u.picture), "state_id", u.state_id, "district_id", u.district_id,
                "phone_number", u.phone_number));
    }

    private Object editUser(Req r) {
        User u = user(r.get("id"));
        if (u == null) {
            return fail("User not found");
        }
        String email = r.get("email");
        User other = byEmail(email);
        if (other != null && other != u) {
            return fail("Email already in use");
        }
        if (!email.isEmpty()) {
            u.email = email;
        }
        if (r.p.containsKey("first_name")) {
            u.first_name = r.get("first_name");
        }
        if (r.p.containsKey("last_name")) {
            u.last_name = r.get("last_name");
        }
        if (r.p.containsKey("phone_number")) {
            u.phone_number = r.get("phone_number");
        }
        if (r.p.containsKey("location")) {
            u.location = r.get("location");
        }
        if (num(r.get("state_id")) > 0) {
            u.state_id = num(r.get("state_id"));
        }
        if (num(r.get("district_id")) > 0) {
            u.district_id = num(r.get("district_id"));
        }
        return ok("message", "Profile updated successfully");
    }

    private Object rewards(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) {
            return fail("User not found");
        }
        return ok("message", "Reward points", "reward_point", u.reward_point, "reward_points", u.reward_point,
                "points", u.reward_point, "data", map("reward_point", u.reward_point, "reward_points", u.reward_point));
    }

    // ---- addresses ----

    private Object saveAddress(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) {
            return fail("User not found");
        }
        Address a;
        if (r.p.containsKey("id")) {
            a = d.addresses.stream().filter(x -> x.id == num(r.get("id")) && x.user_id == u.id).findFirst().orElse(null);
            if (a == null) {
                return fail("Address not found");
            }
        } else {
            a = new Address();
            a.id = d.addresses.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            a.user_id = u.id;
            d.addresses.add(a);
        }
        a.house_detail = r.get("house_detail");
        a.area = r.get("area");
        a.state = r.get("state");
        a.pincode = r.get("pincode");
        a.residential = r.get("residential");
        a.street_name = r.get("street_name");
        a.landmarks = r.get("landmarks");
        boolean makeDefault = r.get("default_address").equals("1") || r.get("default_address").equalsIgnoreCase("true");
        for (Address x : userAddresses(u.id)) {
            if (makeDefault && x != a) {
                x.default_address = false;
            }
        }
        a.default_address = makeDefault;
        keepOneDefault(u.id);
        return ok("message", r.p.containsKey("id") ? "Address updated successfully" : "Address saved successfully");
    }

    private Object addresses(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) {
            return fail("User not found");
        }
        List<Object> list = new ArrayList<>();
        for (Address a : userAddresses(u.id)) {
            list.add(address(a));
        }
        return list.isEmpty() ? fail("No address found") : ok("address", list);
    }

    private Object deleteAddress(Req r) {
        Address a = d.addresses.stream().filter(x -> x.id == num(r.get("address_id"))).findFirst().orElse(null);
        if (a == null) {
            return fail("Address not found");
        }
        d.addresses.remove(a);
        keepOneDefault(a.user_id);
        return ok("message", "Address deleted successfully");
    }

    private List<Address> userAddresses(int userId) {
        List<Address> list = new ArrayList<>();
        for (Address a : d.addresses) {
            if (a.user_id == userId) {
                list.add(a);
            }
        }
        return list;
    }

    // Checkout needs a default address: when a user has none, the oldest one becomes it.
    private void keepOneDefault(int userId) {
        List<Address> list = userAddresses(userId);
        if (!list.isEmpty() && list.stream().noneMatch(a -> a.default_address)) {
            list.get(0).default_address = true;
        }
    }

    private Map<String, Object> address(Address a) {
        return map("id", a.id, "house_detail", a.house_detail, "residential", a.residential, "area", a.area,
                "state", a.state, "pincode", a.pincode, "street_name", a.street_name, "landmarks", a.landmarks,
                "default_address", a.default_address);
    }

    // ---- places and pages ----

    private Object states(boolean onSkip) {
        List<Object> list = new ArrayList<>();
        for (State s : d.states) {
            if (!onSkip || d.cities.stream().anyMatch(c -> c.state_id == s.id && c.open)) {
                list.add(map("id", s.id, "name", s.name));
            }
        }
        return ok("message", "", "data", list);
    }

    private Object cities(Req r, boolean onSkip) {
        List<Object> list = new ArrayList<>();
        for (City c : d.cities) {
            if (c.state_id == num(r.get("state_id")) && (!onSkip || c.open)) {
                list.add(map("id", c.id, "name", c.name, "state_id", c.state_id));
            }
        }
        return ok("message", "", "data", list);
    }

    private Object categories(Req r) {
        List<Object> list = new ArrayList<>();
        for (Category c : d.categories) {
            if (c.parent == 0) {
                List<Object> children = new ArrayList<>();
                for (Category child : d.categories) {
                    if (child.parent == c.cat_id) {
                        children.add(map("cat_id", child.cat_id, "name", child.name, "image", img(r, child.image)));
                    }
                }
                list.add(map("cat_id", c.cat_id, "name", c.name, "image", img(r, c.image), "children_category", children));
            }
        }
        return ok("Category", list);
    }

    private Object banners(Req r) {
        List<Object> list = new ArrayList<>();
        for (String b : d.banners) {
            list.add(map("original", img(r, b), "small", img(r, b), "medium", img(r, b)));
        }
        return ok("data", list);
    }

    private Object adverts(Req r) {
        List<Object> list = new ArrayList<>();
        for (Advert a : d.adverts) {
            String url = img(r, a.image);
            list.add(map("id", a.id, "title", a.title, "image", url, "image_url", url, "original", url,
                    "small", url, "medium", url));
        }
        return ok("data", list);
    }

    private Object contact(Req r) {
        Map<String, String> c = d.contacts.get(String.valueOf(num(r.get("city_id"))));
        return ok("data", c != null ? c : d.contacts.get("0"));
    }

    private Object howItWorks(Req r) {
        List<Object> list = new ArrayList<>();
        d.how_it_works.stream().sorted(Comparator.comparingInt(h -> h.image_order)).forEach(h ->
                list.add(map("image_order", h.image_order, "image_title", h.image_title, "image_url", img(r, h.image))));
        return ok("data", list);
    }

    private Object rating(Req r) {
        double rating;
        try {
            rating = Double.parseDouble(r.get("rating"));
        } catch (NumberFormatException e) {
            return fail("Rating is required");
        }
        if (rating < 0 || rating > 5) {
            return fail("Rating must be between 0 and 5");
        }
        ratings.add(new double[]{num(r.get("user_id")), rating});
        return ok("message", "Thanks for rating us!");
    }

    // ---- products ----

    private Object listing(Req r, int catId, boolean onlyNew) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(catId);
        for (int i = 0; i < 3; i++) {
            for (Category c : d.categories) {
                if (ids.contains(c.parent)) {
                    ids.add(c.cat_id);
                }
            }
        }
        User u = user(r.get("user_id"));
        List<Object> list = new ArrayList<>();
        for (Product p : d.products) {
            if (ids.contains(p.category_id) && inCity(p, r) && (!onlyNew || p.is_new)) {
                list.add(product(r, p, u));
            }
        }
        if (list.isEmpty()) {
            return wrap(map("status", 2, "message", "No product found", "error", "No product found"));
        }
        return ok("total_product", list.size(), "product", list);
    }

    private Object search(Req r) {
        String keyword = r.get("keyword").toLowerCase();
        User u = user(r.get("user_id"));
        List<Object> list = new ArrayList<>();
        for (Product p : d.products) {
            if (!keyword.isEmpty() && inCity(p, r) && (p.title.toLowerCase().contains(keyword)
                    || p.short_desc.toLowerCase().contains(keyword))) {
                list.add(product(r, p, u));
            }
        }
        return ok("total_product", list.size(), "product", list);
    }

    private boolean inCity(Product p, Req r) {
        int city = num(r.get("city_id"));
        return p.cities.isEmpty() || city <= 0 || p.cities.contains(city);
    }

    private Object detail(Req r, int id) {
        Product p = product(id);
        if (p == null) {
            return fail("Product not found");
        }
        Map<String, Object> o = product(r, p, user(r.get("user_id")));
        List<String> images = new ArrayList<>();
        for (String image : p.images) {
            images.add(img(r, image));
        }
        o.put("all_images", images);
        return ok("data", o);
    }

    private Object description(int id) {
        Product p = product(id);
        if (p == null) {
            return fail("Product not found");
        }
        return ok("data", map("id", p.id, "about", p.about, "benefits", p.benefits, "how_to_use", p.how_to_use));
    }

    private Map<String, Object> product(Req r, Product p, User u) {
        Map<String, Object> o = map("id", p.id, "title", p.title, "short_desc", p.short_desc, "image", img(r, p.image),
                "discounted_price", String.valueOf(p.discounted_price), "price", String.valueOf(p.price),
                "inventroy_type", p.inventroy_type, "stock", String.valueOf((long) Math.floor(p.stock + 1e-9)),
                "delivery", p.delivery);
        Favourite f = u == null ? null : favourite(u.id, p.id);
        o.put("is_favourite", f != null);
        if (f != null) {
            o.put("favourite_id", f.id);
        }
        if (!p.inventories.isEmpty()) {
            List<Object> packs = new ArrayList<>();
            for (Inventory i : p.inventories) {
                packs.add(map("inventory_id", i.inventory_id, "inventory_price", String.valueOf(i.price),
                        "inventory_discounted_price", String.valueOf(i.discounted_price),
                        "inventory_quantity", String.valueOf(i.quantity), "inventory_type", i.type));
            }
            o.put("inventory_data", packs);
        }
        return o;
    }

    // ---- favourites ----

    private Object addFavourite(Req r) {
        User u = signedIn(r);
        Product p = product(num(r.get("product_id")));
        if (u == null) {
            return fail("User not found");
        } else if (p == null) {
            return fail("Product not found");
        } else if (favourite(u.id, p.id) != null) {
            return fail("already added in favourites list");
        }
        Favourite f = new Favourite();
        f.id = ++nextId;
        f.user_id = u.id;
        f.product_id = p.id;
        favourites.add(f);
        return ok("message", "Added to favourites list", "favourite_id", f.id);
    }

    private Object deleteFavourite(Req r, int id) {
        User u = byAuth(r);
        Favourite f = favourites.stream().filter(x -> x.id == id && u != null && x.user_id == u.id).findFirst().orElse(null);
        if (f == null) {
            return fail("Favourite not found");
        }
        favourites.remove(f);
        return ok("message", "Removed from favourites list");
    }

    private Object favouriteList(Req r) {
        User u = signedIn(r);
        if (u == null) {
            return fail("User not found");
        }
        List<Object> list = new ArrayList<>();
        for (Favourite f : favourites) {
            Product p = product(f.product_id);
            if (f.user_id == u.id && p != null) {
                Map<String, Object> o = product(r, p, u);
                o.put("category_id", String.valueOf(p.category_id));
                o.put("category_name", d.categories.stream().filter(c -> c.cat_id == p.category_id)
                        .map(c -> c.name).findFirst().orElse(""));
                list.add(map("id", f.id, "product_detail", o));
            }
        }
        return list.isEmpty() ? fail("No favourite products found") : ok("data", list);
    }

    private Favourite favourite(int userId, int productId) {
        return favourites.stream().filter(f -> f.user_id == userId && f.product_id == productId).findFirst().orElse(null);
    }

    // ---- cart ----

    private Object addToCart(Req r) {
        User u = byAuth(r);
        Product p = product(num(r.get("product_id")));
        if (u == null) {
            return fail("Please login to add products to your cart");
        } else if (p == null) {
            return fail("Product not found");
        }
        int inventoryId = p.inventroy_type.equalsIgnoreCase("fixed") ? 0 : num(r.get("inventory_id"));
        if (!p.inventories.isEmpty() && inventory(p, inventoryId) == null) {
            return fail("Please select a pack");
        }
        for (CartLine line : openLines(u.id)) {
            if (line.product_id == p.id && line.inventory_id == inventoryId) {
                return wrap(map("status", 2, "error", "Product already in cart", "message", "Product already in cart",
                        "detail", map("id", line.id, "user_id", u.id, "product_id", p.id, "order_id", 0,
                                "quantity", line.quantity, "current_discounted_price", String.valueOf(unitPrice(line)),
                                "inventory_id", line.inventory_id, "status", true)));
            }
        }
        CartLine line = new CartLine();
        line.user_id = u.id;
        line.product_id = p.id;
        line.inventory_id = inventoryId;
        line.quantity = 1;
        if (available(line) < 1) {
            return fail("Out of stock");
        }
        line.id = ++nextId;
        cart.add(line);
        return ok("CartQuantity", openLines(u.id).size(), "Cart_detail", cartDetail(u.id));
    }

    private Object setQuantity(Req r) {
        User u = byAuth(r);
        CartLine line = u == null ? null : openLine(u.id, num(r.get("cart_id")));
        if (line == null) {
            return fail("Cart item not found");
        }
        int quantity = Math.max(1, num(r.get("quantity")));
        if (quantity > available(line)) {
            return fail("Only " + available(line) + " available");
        }
        line.quantity = quantity;
        Totals t = totals(u.id);
        return ok("CartQuantity", openLines(u.id).size(), "Cart_detail", cartDetail(u.id),
                "total_quantity", t.quantity, "total_price", t.price, "total_price_gross_pay", t.price, "discount", 0);
    }

    private Object deleteFromCart(Req r) {
        User u = byAuth(r);
        CartLine line = u == null ? null : openLine(u.id, num(r.get("cart_id")));
        if (line == null) {
            return fail("Cart item not found");
        }
        cart.remove(line);
        return ok("message", "Product removed from cart");
    }

    private Object basket(Req r) {
        User u = signedIn(r);
        List<CartLine> lines = u == null ? new ArrayList<>() : openLines(u.id);
        if (lines.isEmpty()) {
            return fail(EMPTY_CART);
        }
        List<Object> basket = new ArrayList<>();
        List<Object> outOfStock = new ArrayList<>();
        Set<String> categories = new LinkedHashSet<>();
        for (CartLine line : lines) {
            Product p = product(line.product_id);
            Inventory i = inventory(p, line.inventory_id);
            Map<String, Object> o = map("cart_id", line.id, "product_id", p.id, "product_title", p.title,
                    "product_short_desc", i == null ? p.short_desc : i.quantity + " " + i.type,
                    "product_image", img(r, p.image), "product_discounted_price", String.valueOf(unitPrice(line)),
                    "product_price", String.valueOf(i == null ? p.price : i.price),
                    "product_quantity", String.valueOf(available(line)), "cart_quantity", line.quantity,
                    "category_id", p.category_id);
            if (line.quantity <= available(line)) {
                basket.add(o);
                categories.add(String.valueOf(p.category_id));
            } else {
                outOfStock.add(o);
            }
        }
        Totals t = totals(u.id);
        Promotion promo = d.promotion;
        boolean promotion = promo != null && promo.active && promo.category_applying_on.stream().anyMatch(categories::contains);
        Map<String, Object> detail = promotion
                ? map("id", promo.id, "title", promo.title, "type", promo.type, "percent", promo.percent,
                        "fixed_amount", promo.fixed_amount, "category_applying_on", promo.category_applying_on)
                : map("id", "", "title", "", "type", "", "percent", 0, "fixed_amount", "0", "category_applying_on", new ArrayList<>());
        return ok("my_basket", map("total_quantity", t.quantity, "total_price", (double) t.price,
                "total_price_gross_pay", (double) t.price, "discount", 0.0, "is_promotoin_available", promotion,
                "minimum_order_price", d.settings.minimum_order_price,
                "min_amount_for_no_delivery_charge", d.settings.min_amount_for_no_delivery_charge,
                "delivery_charge", d.settings.delivery_charge, "vat_percent", d.settings.vat_percent,
                "promotion_detail", detail, "basket", basket, "out_of_stock", outOfStock));
    }

    private Object totalInCart(Req r) {
        User u = user(r.get("user_id"));
        return ok("message", u == null ? 0 : openLines(u.id).size());
    }

    private Object coupon(Req r) {
        String code = r.get("coupan_code");
        Coupon c = d.coupons.stream().filter(x -> x.code.equalsIgnoreCase(code)).findFirst().orElse(null);
        if (signedIn(r) == null) {
            return fail("User not found");
        } else if (code.isEmpty()) {
            return fail("Please enter a coupon code");
        } else if (c == null || !c.status) {
            return fail("Invalid coupon code");
        } else if (LocalDate.parse(c.expire).isBefore(LocalDate.now())) {
            return fail("This coupon code has expired");
        } else if (c.used_count >= c.no_of_use) {
            return fail("This coupon code has reached its usage limit");
        }
        return ok("coupan", map("id", c.id, "code", c.code, "type", c.type, "percent", c.percent, "expire", c.expire,
                "min_amount", c.min_amount, "category_ids", c.category_ids, "no_of_use", c.no_of_use,
                "used_count", c.used_count, "status", c.status, "created", c.created, "added_by", c.added_by));
    }

    private static class Totals { int quantity, price; }

    private Totals totals(int userId) {
        Totals t = new Totals();
        for (CartLine line : openLines(userId)) {
            if (line.quantity <= available(line)) {
                t.quantity += line.quantity;
                t.price += unitPrice(line) * line.quantity;
            }
        }
        return t;
    }

    private List<Object> cartDetail(int userId) {
        List<Object> list = new ArrayList<>();
        for (CartLine line : openLines(userId)) {
            list.add(map("cart_id", line.id, "product_id", line.product_id, "quantity", line.quantity,
                    "inventory_id", line.inventory_id, "selling_price", unitPrice(line)));
        }
        return list;
    }

    private List<CartLine> openLines(int userId) {
        List<CartLine> list = new ArrayList<>();
        for (CartLine line : cart) {
            if (line.user_id == userId && line.order_id == 0) {
                list.add(line);
            }
        }
        return list;
    }

    private CartLine openLine(int userId, int cartId) {
        return openLines(userId).stream().filter(l -> l.id == cartId).findFirst().orElse(null);
    }

    private int unitPrice(CartLine line) {
        Product p = product(line.product_id);
        Inventory i = inventory(p, line.inventory_id);
        return i == null ? p.discounted_price : i.discounted_price;
    }

    // Stock is kept in the product's unit (kg, litre, dozen, piece or items); gm and ml packs are thousandths.
    private double packSize(CartLine line) {
        Inventory i = inventory(product(line.product_id), line.inventory_id);
        if (i == null) {
            return 1;
        }
        return i.type.equals("gm") || i.type.equals("ml") ? i.quantity / 1000.0 : i.quantity;
    }

    /** How many of this line's packs the stock holds. */
    private int available(CartLine line) {
        return (int) Math.floor(product(line.product_id).stock / packSize(line) + 1e-9);
    }

    // ---- orders ----

    private Object placeOrder(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) {
            return fail("User not found");
        }
        List<CartLine> lines = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(r.get("cart_id_array"));
        while (m.find()) {
            CartLine line = openLine(u.id, num(m.group()));
            if (line == null) {
                return fail("Invalid cart");
            }
            if (!lines.contains(line)) {
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            return fail("Cart is empty");
        }
        for (CartLine line : lines) {
            if (line.quantity > available(line)) {
                return fail(product(line.product_id).title + " is out of stock");
            }
        }
        Order o = new Order();
        o.id = ++nextId;
        o.user_id = u.id;
        o.status = "Pending";
        o.order_time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        o.payment_mode = r.get("payment_mode");
        o.transaction_id = r.get("transaction_id");
        o.time_slot = r.get("time_slot");
        o.delivery_charge = dbl(r.get("delivery_charge"));
        o.vat_charge = dbl(r.get("vat_charge"));
        o.discount = dbl(r.get("discount"));
        o.total_amount = dbl(r.get("total_amount"));
        o.applied_reward_point = dbl(r.get("applied_reward_point"));
        o.coupon_id = num(r.get("coupan_id"));
        o.promotion_title = r.get("promotion_title");
        o.promotion_id = r.get("promotion_id");
        o.prescription = r.file == null ? null : r.fileName + " (" + r.file.length + " bytes)";
        d.addresses.stream().filter(a -> a.id == num(r.get("address_id")) && a.user_id == u.id).findFirst()
                .ifPresent(a -> o.address = address(a));
        for (CartLine line : lines) {
            Product p = product(line.product_id);
            Inventory i = inventory(p, line.inventory_id);
            OrderLine ol = new OrderLine();
            ol.title = p.title;
            ol.image = p.image;
            ol.quantity = line.quantity;
            ol.price = unitPrice(line);
            if (i != null) {
                ol.quantity_number = String.valueOf(i.quantity);
                ol.quantity_type = i.type;
            }
            o.lines.add(ol);
            double used = packSize(line) * line.quantity;
            p.stock -= used;
            o.restock.add(new double[]{p.id, used});
            line.order_id = o.id;
        }
        if (r.p.containsKey("reward_point")) {
            u.reward_point = dbl(r.get("reward_point"));
        }
        d.coupons.stream().filter(c -> c.id == o.coupon_id).forEach(c -> c.used_count++);
        orders.add(0, o);
        return ok("message", "Order placed successfully", "order_id", o.id);
    }

    private Object orderList(Req r) {
        User u = user(r.get("user_id"));
        if (u == null) {
            return fail("User not found");
        }
        List<Object> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.user_id != u.id) {
                continue;
            }
            List<Object> lines = new ArrayList<>();
            for (OrderLine l : o.lines) {
                Map<String, Object> line = map("product_title", l.title, "product_image", img(r, l.image),
                        "quantity", l.quantity, "current_discounted_price", l.price, "payed_price", l.price);
                if (l.quantity_type != null) {
                    line.put("quantity_type", l.quantity_type);
                    line.put("quantity_number", l.quantity_number);
                }
                lines.add(line);
            }
            list.add(map("order_id", o.id, "transaction_id", o.transaction_id, "order_time", o.order_time,
                    "payment_mode", o.payment_mode, "delivery_charge", o.delivery_charge, "vat_charge", o.vat_charge,
                    "total_amount", o.total_amount, "discount", o.discount, "time_slot", o.time_slot,
                    "status", o.status, "applied_reward_point", (int) o.applied_reward_point,
                    "address", o.address, "cart_data", lines));
        }
        return list.isEmpty() ? fail("No orders found") : ok("order", list);
    }

    private Object cancelOrder(Req r) {
        Order o = order(r.get("order_id"));
        if (o == null) {
            return fail("Order not found");
        } else if (o.status.equals("Cancelled") || o.status.equals("Delivered")) {
            return fail("Order cannot be cancelled");
        }
        o.status = "Cancelled";
        for (double[] back : o.restock) {
            product((int) back[0]).stock += back[1];
        }
        d.coupons.stream().filter(c -> c.id == o.coupon_id && c.used_count > 0).forEach(c -> c.used_count--);
        return ok("message", "Order cancelled successfully");
    }

    private Object invoice(Req r, boolean mail) {
        Order o = order(r.get("order_id"));
        if (o == null) {
            return fail("Order not found");
        }
        if (mail) {
            o.mailed = true;
        } else {
            o.pdf = true;
        }
        return ok("message", mail ? "Invoice mailed to the user" : "Invoice generated");
    }

    /** The newest order, or null. */
    synchronized Order lastOrder() {
        return orders.isEmpty() ? null : orders.get(0);
    }

    private Order order(String id) {
        return orders.stream().filter(o -> o.id == num(id)).findFirst().orElse(null);
    }

    // ---- helpers ----

    private User user(String id) {
        int n = num(id);
        return n <= 0 ? null : d.users.stream().filter(u -> u.id == n).findFirst().orElse(null);
    }

    // Calls that carry the Basic header are answered only for the user that it names.
    private User signedIn(Req r) {
        User u = user(r.get("user_id"));
        return u != null && u == byAuth(r) ? u : null;
    }

    private User byEmail(String email) {
        return email.isEmpty() ? null : d.users.stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    // The Basic header names the user by e-mail (or phone); its password is only checked by login.
    private User byAuth(Req r) {
        if (r.authUser == null || r.authUser.isEmpty()) {
            return null;
        }
        User u = byEmail(r.authUser);
        return u != null ? u : d.users.stream().filter(x -> r.authUser.equals(x.phone_number)).findFirst().orElse(null);
    }

    private Product product(int id) {
        return d.products.stream().filter(p -> p.id == id).findFirst().orElse(null);
    }

    private static Inventory inventory(Product p, int inventoryId) {
        return p.inventories.stream().filter(i -> i.inventory_id == inventoryId).findFirst().orElse(null);
    }

    private static String img(Req r, String name) {
        return "https://" + r.host + "/br_pharmacy/img/" + name;
    }

    private static Matcher match(String regex, String route) {
        Matcher m = Pattern.compile(regex).matcher(route);
        return m.matches() ? m : null;
    }

    private static int num(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> wrap(Map<String, Object> response) {
        return map("response", response);
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> response = map("status", 1);
        response.putAll(map(kv));
        return wrap(response);
    }

    // The app reads the failure text under "error" or "message", depending on the endpoint: both are sent.
    private static Map<String, Object> fail(String text) {
        return wrap(map("status", 0, "error", text, "message", text));
    }
}
