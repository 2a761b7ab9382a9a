/*
 * Callback pair signalling that two-step PDF generation finished or failed.
 */
package com.fensavan.brgrocery.apis.pdf;

public interface OnGeneratePdfApiListener {

    void onGeneratePdfSuccess();
    void onGeneratePdfFailure(String message);

}
