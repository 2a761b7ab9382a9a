/*
 * Central list of backend endpoint strings, each built by concatenation from one scheme, one host
 * and a fixed API path. Most entries are full https URLs under BASE_URL ending in .json; a few are
 * built from BASE_URL_STRIPPED and so carry neither scheme nor suffix, and the PDF entries sit
 * under the admin path instead. Because HOST comes from a system property, every string derived
 * from it is fixed once, when the class is first initialized.
 */
package com.fensavan.brgrocery.apis;

public class Config {

    /**
     * Appended to most endpoint paths; NEW_PRODUCT_LISTING_API is only this suffix after "new",
     * with no host or path.
     */
    public static final String JSON_EXTENSION = ".json";
    public static final String NEW_PRODUCT_LISTING_API = "new" + JSON_EXTENSION;
    public static final String SCHEME = "https";

    // host[:port] of the backend, from the system property "brgrocery.host".
    public static final String HOST = System.getProperty("brgrocery.host", "live.grocery-shop.example");

    /**
     * Host plus API path without a scheme, so any entry built on it stays scheme-less as well.
     */
    public static final String BASE_URL_STRIPPED = HOST + "/br_pharmacy/api/";

    public static final String BASE_URL = SCHEME + "://" + BASE_URL_STRIPPED;

    public static final String LOGIN_API = BASE_URL + "users/login" + JSON_EXTENSION;

    public static final String ADD_USER_API = BASE_URL + "users/add_user" + JSON_EXTENSION;

    public static final String PROMOTIONAL_IMAGES_API = BASE_URL + "pages/promotionbanner" + JSON_EXTENSION;

    public static final String CATEGORY_LIST_API = BASE_URL + "pages/category_list" + JSON_EXTENSION;

    public static final String MY_ACCOUNT_API = BASE_URL + "users/my_account" + JSON_EXTENSION;

    /**
     * Built directly from SCHEME and HOST rather than from BASE_URL, which yields the same prefix.
     */
    public static final String HOW_IT_WORKS_API = SCHEME + "://" + HOST + "/br_pharmacy/api/pages/howitwork" + JSON_EXTENSION + " ";

    /**
     * Unlike most neighbours this has no scheme and no .json suffix, as is also true of
     * PRODUCT_DETAIL_API, PRODUCT_DESC_API and DELETE_FAV_PRODUCT_API.
     */
    public static final String PRODUCT_LISTING_API = BASE_URL_STRIPPED + "products/listing";

    public static final String GET_CITIES_SKIP_API = BASE_URL + "pages/getcitiesbystateidonskip" + JSON_EXTENSION;

    public static final String GET_STATES_SKIP_API = BASE_URL + "pages/getstatesonskip" + JSON_EXTENSION;

    public static final String PRODUCT_DETAIL_API = BASE_URL_STRIPPED + "products/detail";

    public static final String PRODUCT_DESC_API = BASE_URL_STRIPPED + "products/description";

    public static final String GET_CITIES_API = BASE_URL + "pages/getcitiesbystateid" + JSON_EXTENSION;

    public static final String FORGOT_PASSWORD_API = BASE_URL + "users/forgot_password" + JSON_EXTENSION;

    public static final String ADD_ADDRESS_API = BASE_URL + "users/addresses" + JSON_EXTENSION;

    public static final String GET_ADDRESSES_API = BASE_URL + "users/getaddresses" + JSON_EXTENSION;

    public static final String DELETE_ADDRESS_API = BASE_URL + "users/deleteaddress" + JSON_EXTENSION;

    public static final String REWARD_POINTS_API = BASE_URL + "users/rewards" + JSON_EXTENSION;

    public static final String MODIFY_CART_ITEM_API = BASE_URL + "carts/quantity" + JSON_EXTENSION;

    public static final String EDIT_USER_API = BASE_URL + "users/edit_user" + JSON_EXTENSION;

    public static final String LOGOUT_API = BASE_URL + "users/logout" + JSON_EXTENSION;

    public static final String CHANGE_PASSWORD_API = BASE_URL + "users/change_password" + JSON_EXTENSION;

    public static final String ADD_FAV_PRODUCT_API = BASE_URL + "users/add_favourite" + JSON_EXTENSION;

    public static final String DELETE_FAV_PRODUCT_API = BASE_URL_STRIPPED + "users/delete_favourite";

    public static final String GET_STATES_API = BASE_URL + "pages/getstates" + JSON_EXTENSION;

    public static final String FAV_LIST_API = BASE_URL + "users/favourite_list" + JSON_EXTENSION;

    public static final String ADD_PRODUCT_TO_CART_API = BASE_URL + "carts/add" + JSON_EXTENSION;

    public static final String APPLY_COUPON_API = BASE_URL + "carts/applycoupan" + JSON_EXTENSION;

    public static final String DELETE_FROM_CART_API = BASE_URL + "carts/delete" + JSON_EXTENSION;

    public static final String ORDER_SUCCESS_API = BASE_URL + "orders/order_success" + JSON_EXTENSION;

    public static final String ORDER_CANCELLATION_API = BASE_URL + "orders/cancleorder" + JSON_EXTENSION;

    public static final String MY_BASKET_API = BASE_URL + "carts/my_basket" + JSON_EXTENSION;

    public static final String GET_TOTAL_ITEMS_IN_CART = BASE_URL + "carts/totalincart" + JSON_EXTENSION;

    public static final String CONTACT_US_API = BASE_URL + "pages/contact_us" + JSON_EXTENSION;

    public static final String GET_ADVERTISEMENTS = BASE_URL + "pages/advertise" + JSON_EXTENSION;

    public static final String GET_ORDERS_API = BASE_URL + "orders/listing" + JSON_EXTENSION;

    /**
     * Admin base sits directly under the host, beside the API path, so the two PDF entries below
     * neither use /br_pharmacy/api/ nor end in .json.
     */
    public static final String BASE_URL_ADMIN = SCHEME + "://" + HOST + "/admin/";

    public static final String PDF_1_API = BASE_URL_ADMIN + "orders/pdf";

    public static final String PDF_2_API = BASE_URL_ADMIN + "orders/sendemailtouser";

    public static final String SEND_RATING = BASE_URL + "pages/give_rating" + JSON_EXTENSION;

    public static final String SEARCH_PRODUCTS = BASE_URL + "products/searchproduct" + JSON_EXTENSION;

    public static final String FAQ_API = BASE_URL + "pages/faq" + JSON_EXTENSION;
}
