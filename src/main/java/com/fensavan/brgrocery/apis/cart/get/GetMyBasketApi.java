/*
 * Fetches the signed-in user's basket and turns the JSON reply into a MyBasketModel for an
 * OnGetMyBasketApiListener. get posts the user id with HTTP Basic credentials from RealmDb through
 * an ApiConnection that calls back into this object. onSuccess reads the totals, an optional
 * promotion, the basket items and the out-of-stock items, then delivers one assembled model. Any
 * JSON parsing error is sent to the failure callback instead.
 */
package com.fensavan.brgrocery.apis.cart.get;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.CartModel;
import com.fensavan.brgrocery.models.MyBasketModel;
import com.fensavan.brgrocery.models.ProductModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyBasketApi implements OnApiConnectListener{

    private static final String TAG = "GetMyBasketApi";

    /**
     * Target for every outcome; set once in the constructor.
     */
    private OnGetMyBasketApiListener mOnGetMyBasketApiListener;

    public GetMyBasketApi(OnGetMyBasketApiListener onGetMyBasketApiListener) {
        mOnGetMyBasketApiListener = onGetMyBasketApiListener;
    }

    /**
     * Needs a user stored in RealmDb, because the user id, email and password all come from it.
     */
    public void get(){
        ApiConnection apiConnection = new ApiConnection(this);

        try {
            RequestBody postData = new FormBody.Builder()
                    .add("user_id", String.valueOf(RealmDb.getUser().getId()))
                    .build();

            String credentials = Credentials.basic(RealmDb.getUser().getEmail(), RealmDb.getUser().getPassword());


            Request myRequest = new Request.Builder()
                    .url(Config.MY_BASKET_API)
                    .header("authorization", credentials)
                    .post(postData)
                    .build();

            apiConnection.connect(myRequest);
        }catch (Exception e){
            // An exception thrown while building or sending the request is only printed, so the
            // listener gets no callback for it.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONObject jsonResponse = responseObject.getJSONObject("response");
            int status = jsonResponse.getInt("status");
            // Status 0 means the server refused; its message is forwarded and nothing else is
            // parsed. Any other status is treated as success.
            if (status == 0){
                String message = jsonResponse.getString("message");
                mOnGetMyBasketApiListener.onGetMyBasketFailure(message);
            }else{
                // my_basket holds the rest of the reply and is read only on a non-zero status.
                JSONObject myBasketObject = jsonResponse.getJSONObject("my_basket");

                int totalQuantity;
                // Money totals are read as doubles, while the minimum order, free-delivery
                // threshold, delivery charge and VAT fields are kept as the server's strings.
                double totalPrice, totalPriceGrossPay, discount;
                String minOrderPrice, minAmountForNoDeliveryCharge, deliveryCharge, vatPercent;
                boolean isPromotionAvailable;

                // All of these keys are required; if one is missing, a JSONException is thrown and
                // no model is delivered.
                totalQuantity = myBasketObject.getInt("total_quantity");
                totalPrice = myBasketObject.getDouble("total_price");
                totalPriceGrossPay = myBasketObject.getDouble("total_price_gross_pay");
                discount = myBasketObject.getDouble("discount");
                isPromotionAvailable = myBasketObject.getBoolean("is_promotoin_available");
                minOrderPrice = myBasketObject.getString("minimum_order_price");
                minAmountForNoDeliveryCharge = myBasketObject.getString("min_amount_for_no_delivery_charge");
                deliveryCharge = myBasketObject.getString("delivery_charge");
                vatPercent = myBasketObject.getString("vat_percent");

                // Created unconditionally, so the model always carries a PromotionDetail; with no
                // promotion it keeps its default, unset fields.
                MyBasketModel.PromotionDetail promotionDetail = new MyBasketModel.PromotionDetail();

                if (isPromotionAvailable){
                    JSONObject promotionDetailObject = myBasketObject.getJSONObject("promotion_detail");

                    String pId, pTitle, pType;
                    int pPercent;
                    String pFixedAmount;
                    List<String> pCategoryApplyingOn;

                    pId = promotionDetailObject.getString("id");
                    pTitle = promotionDetailObject.getString("title");
                    pType = promotionDetailObject.getString("type");
                    // percent and fixed_amount may be absent; the opt calls then return defaults,
                    // with percent becoming 0, instead of throwing like the getString calls for
                    // id, title and type.
                    pPercent = promotionDetailObject.optInt("percent");
                    pFixedAmount = promotionDetailObject.optString("fixed_amount");

                    JSONArray promotionArray = promotionDetailObject.getJSONArray("category_applying_on");
                    pCategoryApplyingOn = new ArrayList<>();
                    // Copies category names in order. Each element must be a JSON string: the cast
                    // throws ClassCastException otherwise, and the JSONException handler below
                    // does not catch that.
                    for (int i=0; i<promotionArray.length(); i++){
                        String catName = (String) promotionArray.get(i);
                        pCategoryApplyingOn.add(catName);
                    }

                    promotionDetail.setId(pId);
                    promotionDetail.setTitle(pTitle);
                    promotionDetail.setType(pType);
                    promotionDetail.setPercent(pPercent);
                    promotionDetail.setFixedAmount(pFixedAmount);
                    promotionDetail.setCategoryApplyingOn(pCategoryApplyingOn);
                }



                // basket and out_of_stock are both required arrays. An empty array gives an empty
                // list, but a missing key aborts the whole parse with a failure callback.
                JSONArray basket = myBasketObject.getJSONArray("basket");

                List<CartModel> cartModels = new ArrayList<>();
                List<CartModel> cartModelsOutOfStocks = new ArrayList<>();

                // Each entry becomes a ProductModel wrapped in a CartModel holding cart_id, the id
                // that the delete and modify requests take.
                for (int i=0; i<basket.length(); i++){
                    JSONObject basketObject = basket.getJSONObject(i);
                    int cartId, pId, qty, catId;
                    String pTitle, pShortDesc, pImageUrl, priveDiscounted, pPrice, pStock;

                    cartId = basketObject.getInt("cart_id");
                    pId = basketObject.getInt("product_id");
                    pTitle = basketObject.getString("product_title");
                    pShortDesc = basketObject.getString("product_short_desc");
                    pImageUrl = basketObject.getString("product_image");
                    priveDiscounted = basketObject.getString("product_discounted_price");
                    pPrice = basketObject.getString("product_price");
                    // The names cross here: product_quantity becomes the product's stock, and
                    // cart_quantity becomes the product model's quantity.
                    pStock = basketObject.getString("product_quantity");
                    qty = basketObject.getInt("cart_quantity");
                    catId = basketObject.getInt("category_id");

                    ProductModel productModel = new ProductModel();
                    productModel.setId(pId);
                    productModel.setTitle(pTitle);
                    productModel.setShortDesc(pShortDesc);
                    productModel.setImageUrl(pImageUrl);
                    productModel.setDiscountedPrice(priveDiscounted);
                    productModel.setPrice(pPrice);
                    productModel.setQuantity(qty);
                    productModel.setStock(pStock);
                    productModel.setCategoryId(catId);

                    CartModel cartModel = new CartModel();
                    cartModel.setCartId(cartId);
                    cartModel.setProductModel(productModel);

                    cartModels.add(cartModel);
                }

                //get out of stock
                JSONArray outOfStock = myBasketObject.getJSONArray("out_of_stock");

                // Same field layout as the basket loop, but these entries go to a separate list,
                // so out-of-stock items stay apart from the basket items.
                for (int i=0; i<outOfStock.length(); i++){
                    JSONObject basketObject = outOfStock.getJSONObject(i);
                    int cartId, pId, qty, catId;
                    String pTitle, pShortDesc, pImageUrl, priveDiscounted, pPrice, pStock;

                    cartId = basketObject.getInt("cart_id");
                    pId = basketObject.getInt("product_id");
                    pTitle = basketObject.getString("product_title");
                    pShortDesc = basketObject.getString("product_short_desc");
                    pImageUrl = basketObject.getString("product_image");
                    priveDiscounted = basketObject.getString("product_discounted_price");
                    pPrice = basketObject.getString("product_price");
                    pStock = basketObject.getString("product_quantity");
                    qty = basketObject.getInt("cart_quantity");
                    catId = basketObject.getInt("category_id");

                    ProductModel productModel = new ProductModel();
                    productModel.setId(pId);
                    productModel.setTitle(pTitle);
                    productModel.setShortDesc(pShortDesc);
                    productModel.setImageUrl(pImageUrl);
                    productModel.setDiscountedPrice(priveDiscounted);
                    productModel.setPrice(pPrice);
                    productModel.setQuantity(qty);
                    productModel.setStock(pStock);
                    productModel.setCategoryId(catId);

                    CartModel cartModel = new CartModel();
                    cartModel.setCartId(cartId);
                    cartModel.setProductModel(productModel);

                    cartModelsOutOfStocks.add(cartModel);
                }

                // Assembled only after every field has parsed, so the listener never receives a
                // partly filled basket.
                MyBasketModel myBasketModel = new MyBasketModel();
                myBasketModel.setTotalQuantity(totalQuantity);
                myBasketModel.setTotalPrice(totalPrice);
                myBasketModel.setTotalPriceGrossPay(totalPriceGrossPay);
                myBasketModel.setDiscount(discount);
                myBasketModel.setCartModels(cartModels);
                myBasketModel.setOutOfStockModels(cartModelsOutOfStocks);
                myBasketModel.setPromotionAvailable(isPromotionAvailable);
                myBasketModel.setPromotionDetail(promotionDetail);
                myBasketModel.setMinOrderPrice(minOrderPrice);
                myBasketModel.setMinAmountForNoDeliveryCharge(minAmountForNoDeliveryCharge);
                myBasketModel.setDeliveryCharge(deliveryCharge);
                myBasketModel.setVatPercent(vatPercent);

                mOnGetMyBasketApiListener.onGetMyBasketSuccess(myBasketModel);
            }
        }catch (JSONException e){
            // A missing or mistyped required key anywhere in the reply ends here and is reported
            // with the exception's message.
            e.printStackTrace();
            mOnGetMyBasketApiListener.onGetMyBasketFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String e) {
        // Errors reported by ApiConnection are forwarded unchanged.
        mOnGetMyBasketApiListener.onGetMyBasketFailure(e);
    }
}
