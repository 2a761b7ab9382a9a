/*
 * Asks the user for a star rating and sends it to the server. On the rate button the
 * non-cancelable loading dialog is shown. A new SendRatingApi is created with an inline listener
 * and sent the bar's current value. Success and failure alike close the loading dialog and toast
 * the returned message. getRating exposes the bar's value to callers.
 */
package com.fensavan.brgrocery.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.apis.rating.send.OnSendRatingApiListener;
import com.fensavan.brgrocery.apis.rating.send.SendRatingApi;

public class RateAppDialog extends MaterialDialog.Builder {
    private RatingBar mRatingBar;

    private MaterialDialog mLoadingDialog;

    public RateAppDialog(Context context) {
        super(context);

        initLoadingDialog();
        init();
    }

    private void initLoadingDialog() {
        // Not cancelable, so it stays up until one of the rating callbacks dismisses it.
        mLoadingDialog = new MaterialDialog.Builder(context)
                .title(R.string.loading)
                .content(R.string.please_wait)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .cancelable(false)
                .build();
    }

    private void init() {
        title(R.string.rate_out_app);
        customView(R.layout.dialog_rate_app, true);
        bindViews(customView);

        positiveText(R.string.rate);
        negativeText(R.string.cancel);

        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                mLoadingDialog.show();

                // A fresh API object is created per click, so pressing rate again sends an
                // independent request.
                SendRatingApi sendRatingApi = new SendRatingApi(new OnSendRatingApiListener() {
                    @Override
                    public void onSendRatingSuccess(String message) {
                        mLoadingDialog.dismiss();

                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSendRatingFailure(String message) {
                        mLoadingDialog.dismiss();

                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
                sendRatingApi.send(mRatingBar.getRating());
            }
        });
    }

    private void bindViews(View customView) {
        mRatingBar = customView.findViewById(R.id.rating_bar_app);
    }

    /**
     * Reads the bar live, so the value reflects the stars at the time of the call.
     */
    public float getRating() {
        return mRatingBar.getRating();
    }


}
