/*
 * Changes the quantity of one cart entry on the server and reports the updated cart to an
 * OnModifyCartItemApiListener. modify sends the cart id and new quantity as a multipart form with
 * HTTP Basic credentials from RealmDb, and ApiConnection calls back into onSuccess or onFailure.
 * On success, the reply's cart lines and totals are parsed into a MyBasketModel. Unlike the model
 * from GetMyBasketApi, it leaves product details, promotion and the out-of-stock list unset.
 */
package com.fensavan.brgrocery.apis.cart.modify;

import android.util.Log;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.CartModel;
import com.fensavan.brgrocery.models.MyBasketModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyCartItemApi implements OnApiConnectListener{

    private static final String TAG = "DeleteFromCartApi";

    private OnModifyCartItemApiListener mOnModifyCartItemApiListener;

    public ModifyCartItemApi(OnModifyCartItemApiListener onModifyCartItemApiListener) {
        mOnModifyCartItemApiListener = onModifyCartItemApiListener;
    }

    /**
     * Both values are sent as decimal text, so cartId 42 and quantity 3 become "42" and "3". A
     * user must already be stored in RealmDb.
     */
    public void modify(int cartId, int quantity){
        Log.e(TAG, "cartId: "+String.valueOf(cartId));
        Log.e(TAG, "quantity: "+String.valueOf(quantity));


        ApiConnection apiConnection = new ApiConnection(this);

        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("cart_id", String.valueOf(cartId))
                .addFormDataPart("quantity", String.valueOf(quantity))
                .build();

        String basicAuth = Credentials.basic(RealmDb.getUser().getEmail(), RealmDb.getUser().getPassword());


        Request myRequest = new Request.Builder()
                .url(Config.MODIFY_CART_ITEM_API)
                .header("authorization", basicAuth)
                .post(requestBody)
                .build();

        apiConnection.connect(myRequest);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONObject jsonResponse = responseObject.getJSONObject("response");
            int status = jsonResponse.getInt("status");
            // Status 0 forwards the server's message as a failure; any other status is parsed as
            // success.
            if (status == 0){
                String message = jsonResponse.getString("message");
                mOnModifyCartItemApiListener.onModifyCartItemFailure(message);
            }else{
                // required field, its value is not used
                jsonResponse.getInt("CartQuantity");

                JSONArray cartDetail = jsonResponse.getJSONArray("Cart_detail");

                MyBasketModel mBasket = new MyBasketModel();

                List<CartModel> cartModels = new ArrayList<>();

                for (int i=0; i<cartDetail.length(); i++){
                    // Each line keeps ids, quantity and price only; inventory_id and selling_price
                    // are optional and default to 0 through optInt.
                    int cartId, pId, qty, inventoryId, sellingPrice;

                    JSONObject jsonObject = cartDetail.getJSONObject(i);

                    cartId = jsonObject.getInt("cart_id");
                    pId = jsonObject.getInt("product_id");
                    qty = jsonObject.getInt("quantity");
                    inventoryId = jsonObject.optInt("inventory_id");
                    // selling_price is read as an int, so a fractional price is truncated: 12.75
                    // becomes 12.
                    sellingPrice = jsonObject.optInt("selling_price");

                    CartModel cartModel = new CartModel();
                    cartModel.setCartId(cartId);
                    cartModel.setProductId(pId);
                    cartModel.setQuantity(qty);
                    cartModel.setInventoryId(inventoryId);
                    cartModel.setSellingPrice(sellingPrice);

                    cartModels.add(cartModel);
                }

                // The totals are read with getInt too, so decimals are truncated, and a missing
                // key throws and sends the whole reply to the failure branch.
                int totalQuantitiy = jsonResponse.getInt("total_quantity");
                int totalPrice = jsonResponse.getInt("total_price");
                int totalPriceGrossPay = jsonResponse.getInt("total_price_gross_pay");
                int discount = jsonResponse.getInt("discount");

                mBasket.setTotalQuantity(totalQuantitiy);
                mBasket.setTotalPrice(totalPrice);
                mBasket.setTotalPriceGrossPay(totalPriceGrossPay);
                mBasket.setDiscount(discount);
                mBasket.setCartModels(cartModels);


                // The success message is fixed text; no server message is passed on.
                mOnModifyCartItemApiListener.onModifyCartItemSuccess(mBasket, "successfully modified this product in cart !");
            }
        }catch (JSONException e){
            e.printStackTrace();
            // A parsing error on any required key is reported with the exception's message.
            mOnModifyCartItemApiListener.onModifyCartItemFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String e) {
        mOnModifyCartItemApiListener.onModifyCartItemFailure(e);
    }
}
