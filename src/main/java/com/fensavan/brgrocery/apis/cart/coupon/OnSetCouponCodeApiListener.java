/*
 * Callbacks for SetCouponCodeApi: the applied coupon with a fixed message, or an error text.
 */
package com.fensavan.brgrocery.apis.cart.coupon;

import com.fensavan.brgrocery.models.CouponModel;

public interface OnSetCouponCodeApiListener {
    void onSetCouponCodeSuccess(CouponModel couponModel, String msg);

    void onSetCouponCodeFailure(String err);
}
