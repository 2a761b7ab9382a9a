/*
 * Adds a product to the current user's cart by POSTing its id, and an inventory id unless the
 * variant type is fixed, with HTTP Basic credentials from the stored user. onSuccess branches on
 * response.status into three outcomes: 0 is a plain failure with the server message, 2 is a
 * failure that also carries one cart entry parsed from detail, and any other value parses the
 * whole Cart_detail array into CartModel objects for the success callback. JSON errors and
 * connection failures both reach the single-argument failure callback.
 */
package com.fensavan.brgrocery.apis.cart.add;

import com.fensavan.brgrocery.apis.Config;
import com.fensavan.brgrocery.database.RealmDb;
import com.fensavan.brgrocery.models.CartModel;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.fensavan.starterpack.apiManager.OnApiConnectListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddProductToCartApi implements OnApiConnectListener {

    private OnAddProductToCartApiListener mOnAddProductToCartApiListener;
    private static final String TAG = "AddProductToCartApi";

    public AddProductToCartApi(OnAddProductToCartApiListener onAddProductToCartApiListener) {
        mOnAddProductToCartApiListener = onAddProductToCartApiListener;
    }

    /**
     * varientType must be non-null; the comparison ignores case, so "Fixed" or "FIXED" sends only
     * product_id, while any other type also sends inventory_id.
     */
    public void add(int productId, int inventoryId, String varientType) {
        ApiConnection apiConnection = new ApiConnection(this);

        FormBody.Builder formBuilder =  new FormBody.Builder()
                .add("product_id", String.valueOf(productId));
        if (!varientType.equalsIgnoreCase("fixed")) {
            formBuilder.add("inventory_id", String.valueOf(inventoryId));
        }
        FormBody requestBody = formBuilder.build();

        String credential = Credentials.basic(RealmDb.getUser().getEmail(), RealmDb.getUser().getPassword());


        apiConnection.connect(new Request.Builder()
                .url(Config.ADD_PRODUCT_TO_CART_API)
                .header("authorization", credential)
                .post(requestBody)
                .build());
    }

    @Override
    public void onSuccess(String response) {
          try {
            JSONObject rootObject = new JSONObject(response);
            JSONObject data = rootObject.getJSONObject("response");

            // Status 2 reports a failure together with a CartModel built from detail; its user_id,
            // order_id and status are set only in this branch.
            int status = data.getInt("status");
            if (status == 0) {
                String message = data.getString("message");
                mOnAddProductToCartApiListener.onAddProductToCartFailure(message);
            } else if (status == 2) {
                String error = data.getString("error");
                JSONObject details = data.getJSONObject("detail");

                int id = details.getInt("id");
                int user_id = details.getInt("user_id");
                int product_id = details.getInt("product_id");
                // optInt gives 0 when order_id or inventory_id is absent or not numeric, so these
                // two reads never throw, unlike the getInt reads around them.
                int order_id = details.optInt("order_id");
                int quantity = details.getInt("quantity");
                // The price comes as text and is parsed into an int, so it must be a whole number
                // such as "45".
                String  currentDiscountedPrice = details.getString("current_discounted_price");
                int  inventory_id = details.optInt("inventory_id",0);
                boolean _status = details.getBoolean("status");

                CartModel cartModel = new CartModel();
                cartModel.setCartId(id);
                cartModel.setUserId(user_id);
                cartModel.setProductId(product_id);
                cartModel.setOrderId(order_id);
                cartModel.setQuantity(quantity);
                cartModel.setSellingPrice(Integer.parseInt(currentDiscountedPrice) );
                cartModel.setInventoryId(inventory_id);
                cartModel.setStatus(_status);

                mOnAddProductToCartApiListener.onAddProductToCartFailure(cartModel,error);
            }else {
                int cartQuantity = data.getInt("CartQuantity");
                JSONArray cartArray = data.getJSONArray("Cart_detail");

                List<CartModel> cartModelList = new ArrayList<>();

                // Each Cart_detail element becomes a CartModel with cart id, product id, quantity,
                // inventory id and selling price, the last two defaulting to 0 when missing; an
                // empty array still yields a success with an empty list.
                for (int i = 0; i < cartArray.length(); i++) {
                    JSONObject cartProduct = cartArray.getJSONObject(i);
                    int cartId = cartProduct.getInt("cart_id");
                    int productId = cartProduct.getInt("product_id");
                    int proQty = cartProduct.getInt("quantity");
                    int inventoryId = cartProduct.optInt("inventory_id");
                    int selling_price = cartProduct.optInt("selling_price");

                    CartModel cartModel = new CartModel();
                    cartModel.setCartId(cartId);
                    cartModel.setProductId(productId);
                    cartModel.setQuantity(proQty);
                    cartModel.setInventoryId(inventoryId);
                    cartModel.setSellingPrice(selling_price);

                    cartModelList.add(cartModel);
                }
                // The success text is fixed here, not taken from the server.
                mOnAddProductToCartApiListener.onAddProductToCartSuccess(cartModelList,"successfully added this product to cart !");

            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException, such as a missing CartQuantity or Cart_detail, ends here.
            mOnAddProductToCartApiListener.onAddProductToCartFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        mOnAddProductToCartApiListener.onAddProductToCartFailure(message);
    }
}
