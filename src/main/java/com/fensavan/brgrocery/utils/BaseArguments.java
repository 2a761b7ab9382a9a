/*
 * Gathers string constants in one place. Most values are lower-case snake_case names, a group is
 * upper-case, and a few are whole sentences. Every member is public static final and the class has
 * no methods. Other code refers to these names instead of repeating the literals, so each value is
 * typed once and shared by every reference.
 */
package com.fensavan.brgrocery.utils;

/**
 * Values are compared character for character, case included. The spelling of each value, not of
 * its constant name, is what has to match.
 */
public class BaseArguments {
    public static final String ARG_PERCENT = "percent";
    public static final String ARG_ID = "id";
    public static final String ARG_TITLE = "title";
    public static final String ARG_IMAGE_URL = "image_url";
    public static final String ARG_PRODUCT_ID = "product_id";
    public static final String ARG_NAME = "name";
    public static final String ARG_ERROR = "error";
    public static final String ARG_USER_ID = "user_id";
    public static final String ARG_ADDED_BY = "added_by";
    public static final String ARG_ROLE = "role";
    public static final String ARG_EXPIRE = "expire";
    public static final String ARG_RESPONSE = "response";
    public static final String ARG_CODE = "code";
    public static final String ARG_USED_COUNT = "used_count";
    public static final String ARG_NO_OF_USE = "no_of_use";
    /**
     * A bare "type"; ARG_USER_TYPE, ARG_DEVICES_TYPE and ARG_INVENTORY_TYPE are separate, longer
     * strings and never equal it.
     */
    public static final String ARG_TYPE = "type";
    public static final String ARG_AREA = "area";
    public static final String ARG_DATA = "data";
    public static final String ARG_IMAGE_TITLE = "image_title";
    public static final String ARG_IMAGE_ORDER = "image_order";
    public static final String ARG_PICTURE = "picture";
    public static final String ARG_CATEGORY_ID = "category_id";
    public static final String ARG_PRODUCT_DISCOUNTED_PRICE = "product_discounted_price";
    public static final String ARG_PRODUCT_QUANTITY = "product_quantity";
    /**
     * ARG_CART_QUANTITY ("CartQuantity") and ARG_CART_QUANTITY_2 ("cart_quantity") differ in case
     * and separator. They are two distinct strings, and neither can stand in for the other.
     */
    public static final String ARG_CART_QUANTITY = "CartQuantity";
    public static final String ARG_CART_QUANTITY_2 = "cart_quantity";
    public static final String ARG_CATEGORY_APPLYING_ON = "category_applying_on";
    public static final String ARG_CATEGORY_NAME = "category_name";
    /**
     * From here through ARG_CONTACT_DISTRICT, the values are upper-case. ARG_EMAIL_2 ("EMAIL") is
     * therefore a different string from ARG_EMAIL ("email").
     */
    public static final String ARG_MOBILE = "MOBILE";
    public static final String ARG_MOBILE_SECOND = "MOBILE_SECOND";
    public static final String ARG_OWNER_FIRST_NAME = "OWNER_FIRST_NAME";
    public static final String ARG_EMAIL_2 = "EMAIL";
    public static final String ARG_OWNER_LAST_NAME = "OWNER_LAST_NAME";
    public static final String ARG_CONTACT_STREET = "CONTACT_STREET";
    public static final String ARG_CONTACT_STATE = "CONTACT_STATE";
    public static final String ARG_CONTACT_COUNTRY = "CONTACT_COUNTRY";
    public static final String ARG_CONTACT_DISTRICT = "CONTACT_DISTRICT";
    public static final String ARG_SHOW_ORDER_PREVIEW = "show_order_preview";
    /**
     * A full sentence rather than a name, including the space before the exclamation mark. Any
     * exact comparison against it needs that text letter for letter.
     */
    public static final String ARG_SUCCESSFULLY_COMPLETED_TRANSACTION = "successfully completed transaction !";
    public static final String ARG_USER_DETAILS = "user_detail";
    public static final String ARG_IMAGE = "image";
    public static final String ARG_PRODUCTS = "products";
    /**
     * The value is "payed_price", which is not spelled like the constant name; any match goes by
     * the value.
     */
    public static final String ARG_PAID_PRICE = "payed_price";
    public static final String ARG_ORDER_ID = "order_id";
    /**
     * Starts with a capital C, unlike the other snake_case names here, so "cart_detail" would not
     * equal it.
     */
    public static final String ARG_CART_DETAIL = "Cart_detail";
    public static final String ARG_INVENTORY_TYPE = "inventory_type";
    public static final String ARG_HOUSE_DETAIL = "house_detail";
    public static final String ARG_STREET_NAME = "street_name";
    public static final String ARG_LANDMARKS = "landmarks";
    public static final String ARG_RESIDENTIAL = "residential";
    public static final String ARG_AUTHORIZATION = "authorization";
    /**
     * The value uses the spelling "favourite", as does ARG_IS_FAVORITE, while both constant names
     * say FAVORITE.
     */
    public static final String ARG_FAVORITE_ID = "favourite_id";
    public static final String ARG_PRODUCT_TITLE = "product_title";
    public static final String ARG_PRODUCT_SHORT_DESC = "product_short_desc";
    public static final String ARG_TOTAL_AMOUNT = "total_amount";
    public static final String ARG_INVENTORY_DISCOUNTED_PRICE = "inventory_discounted_price";
    public static final String ARG_SELLING_PRICE = "selling_price";
    public static final String ARG_INVENTORY_ID = "inventory_id";
    public static final String ARG_LOCATION = "location";
    public static final String ARG_MIN_AMOUNT = "min_amount";
    public static final String ARG_LATITUDE = "latitude";
    public static final String ARG_LONGITUDE = "longitude";
    public static final String ARG_MESSAGE = "message";
    public static final String ARG_ALL_IMAGES = "all_images";
    public static final String ARG_PRODUCT_DETAIL = "product_detail";
    public static final String ARG_INVENTORY_QUANTITY = "inventory_quantity";
    /**
     * The value's spelling differs from the constant name's. It must be kept exactly as written,
     * since only the value takes part in comparisons.
     */
    public static final String ARG_IS_PROMOTION_AVAILABLE = "is_promotoin_available";
    public static final String ARG_PROMOTION_ID = "promotion_id";
    public static final String ARG_PROMOTION_TITLE = "promotion_title";
    public static final String ARG_PROMOTION_DETAIL = "promotion_detail";
    public static final String ARG_ABOUT = "about";
    public static final String ARG_BENEFITS = "benefits";
    public static final String ARG_HOW_TO_USE = "how_to_use";
    public static final String ARG_CATEGORY_IDS = "category_ids";
    public static final String ARG_RATING = "rating";
    public static final String ARG_CATEGORIES = "categories";
    public static final String ARG_TOTAL_PRODUCT = "total_product";
    public static final String ARG_BASKET = "basket";
    public static final String ARG_OLD_PASSWORD = "old_password";
    public static final String ARG_NEW_PASSWORD = "new_password";
    public static final String ARG_CONFIRM_PASSWORD = "confirm_password";
    public static final String ARG_DEFAULT_ADDRESS = "default_address";
    public static final String ARG_ADDRESS_ID = "address_id";
    public static final String ARG_CHILDREN_CATEGORY = "children_category";
    public static final String ARG_PRODUCT_PRICE = "product_price";
    /**
     * "inventroy_type" differs from ARG_INVENTORY_TYPE's "inventory_type" by two swapped letters,
     * so the two constants name distinct strings.
     */
    public static final String ARG_INVENTORY_TYPE_1 = "inventroy_type";
    public static final String ARG_INVENTORY_PRICE = "inventory_price";
    public static final String ARG_QUANTITY_NUMBER = "quantity_number";
    public static final String ARG_QUANTITY_TYPE = "quantity_type";
    /**
     * This and the next three constants are sentences, not names. Their wording, spacing and
     * trailing " !" are part of the value.
     */
    public static final String ARG_SUCCESSFULLY_ADDED_CART = "successfully added this product to cart !";
    public static final String ARG_SUCCESSFULLY_REMOVED_CART = "successfully removed this product from cart !";
    public static final String ARG_SUCCESSFULLY_MODIFY_CART = "successfully modified this product in cart !";
    public static final String ARG_NO_PRODUCTS_CART_ERR = "Do not have any product into cart";
    public static final String ARG_DISCOUNTED_PRICE = "discounted_price";
    public static final String ARG_CART_DATA = "cart_data";
    public static final String ARG_INVENTORY_DATA = "inventory_data";
    public static final String ARG_CART_ID = "cart_id";
    public static final String ARG_CART_ID_ARRAY = "cart_id_array";
    public static final String ARG_TOTAL_PRICE = "total_price";
    public static final String ARG_SHORT_DESC = "short_desc";
    public static final String ARG_UN_AUTHENTICATION_ERR = "Un authentication error!";
    public static final String ARG_QUESTION = "question";
    public static final String ARG_ANSWER = "answer";
    public static final String ARG_TOTAL_QUANTITY = "total_quantity";
    /**
     * The constant names say DEVICES, but all three values use the singular "device_" prefix.
     */
    public static final String ARG_DEVICES_ID = "device_id";
    public static final String ARG_DEVICES_TOKEN = "device_token";
    public static final String ARG_DEVICES_TYPE = "device_type";
    /**
     * The three coupon constants use "coupan" in their values; a value spelled "coupon" would not
     * equal any of them.
     */
    public static final String ARG_COUPON_ID = "coupan_id";
    public static final String ARG_COUPON_CODE = "coupan_code";
    public static final String ARG_COUPON = "coupan";
    public static final String ARG_FIXED_AMOUNT = "fixed_amount";
    public static final String ARG_VAT_CHARGE = "vat_charge";
    public static final String ARG_DELIVERY_CHARGE = "delivery_charge";
    public static final String ARG_SUCCESS = "success";
    public static final String ARG_CURRENT_DISCOUNTED_PRICE = "current_discounted_price";
    public static final String ARG_TOTAL_PRICE_GROSS_PAY = "total_price_gross_pay";
    /**
     * ARG_REWARD_POINT ("reward_point") and ARG_REWARD_POINTS ("reward_points") differ only by the
     * final s, and are distinct strings.
     */
    public static final String ARG_REWARD_POINT = "reward_point";
    public static final String ARG_DISCOUNT_REWARD_POINT = "discount_reward_point";
    public static final String ARG_MINIMUM_ORDER_PRICE = "minimum_order_price";
    public static final String ARG_VAT_PERCENT = "vat_percent";
    public static final String ARG_SUCCESSFULLY_RETRIEVED_ORDERS = "successfully retrieved orders !";
    public static final String ARG_APPLIED_REWARD_POINT = "applied_reward_point";
    public static final String ARG_USER_TYPE = "user_type";
    public static final String ARG_ORIGINAL = "original";
    public static final String ARG_MEDIUM = "medium";
    public static final String ARG_SMALL = "small";
    public static final String ARG_ORDER_TIME = "order_time";
    public static final String ARG_OUT_OF_STOCK = "out_of_stock";
    public static final String ARG_DISTRICT_ID = "district_id";
    public static final String ARG_MIN_AMOUNT_FOR_NO_DELIVERY_CHARGE = "min_amount_for_no_delivery_charge";
    /**
     * The value is "prescription_image", longer than the constant name suggests.
     */
    public static final String ARG_PRESCRIPTION = "prescription_image";
    public static final String ARG_STOCK = "stock";
    public static final String ARG_FB_ID = "fb_id";
    public static final String ARG_DELIVERY = "delivery";
    public static final String ARG_STATUS = "status";
    public static final String ARG_CREATED = "created";
    public static final String ARG_IS_FAVORITE = "is_favourite";
    public static final String ARG_PRODUCT = "product";
    public static final String ARG_TIME_SLOT = "time_slot";
    public static final String ARG_PAYMENT_MODE = "payment_mode";
    public static final String ARG_DISCOUNT = "discount";
    public static final String ARG_REWARD_POINTS = "reward_points";
    public static final String ARG_LAST_NAME = "last_name";
    public static final String ARG_KEYWORD = "keyword";
    public static final String ARG_SUCCESSFULLY_CANCELLED_ORDER = "successfully cancelled order !";
    public static final String ARG_SUCCESSFULLY_RETRIEVED_DATA = "successfully retrieved data !";
    public static final String ARG_UNABLE_TO_RETRIEVE_DATA = "unable to retrieve data !";
    public static final String ARG_ADDRESS = "address";
    public static final String ARG_TRANSACTION_ID = "transaction_id";
    /**
     * "cat_id" is separate from ARG_CATEGORY_ID's "category_id"; the two never compare equal.
     */
    public static final String ARG_CAT_ID = "cat_id";
    public static final String ARG_MY_BASKET = "my_basket";
    public static final String ARG_SUCCESSFULLY_RETRIEVED_CATEGORIES = "successfully retrieved categories !";
    public static final String ARG_SUCCESSFULLY_APPLIED_COUPON_CODE = "successfully applied coupon code !";
    /**
     * Capitalised "Category", so it equals neither "category" nor ARG_CATEGORIES' "categories".
     */
    public static final String ARG_CATEGORY = "Category";
    public static final String ARG_EMAIL = "email";
    public static final String ARG_PASSWORD = "password";
    public static final String ARG_DEFAULT_PASSWORD = "123456";
    public static final String ARG_PHONE_NUMBER = "phone_number";
    public static final String ARG_PINCODE = "pincode";
    public static final String ARG_PRODUCT_IMAGE = "product_image";
    public static final String ARG_ORDER = "order";
    public static final String ARG_FIRST_NAME = "first_name";
    public static final String ARG_FB = "fb";
    public static final String ARG_GOOGLE_PLUS = "googleplus";
    public static final String ARG_STATE = "state";
    public static final String ARG_CITY_ID = "city_id";
    public static final String ARG_STATE_ID = "state_id";
    /**
     * A bare "quantity"; ARG_PRODUCT_QUANTITY, ARG_INVENTORY_QUANTITY, ARG_TOTAL_QUANTITY and
     * ARG_QUANTITY_NUMBER are each a different string.
     */
    public static final String ARG_QUANTITY = "quantity";
    public static final String ARG_PRICE = "price";
    public static final String ARG_DETAIL = "detail";
    public static final String ARG_DOZEN = "dozen";

}
