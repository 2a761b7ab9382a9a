package com.fensavan.brgrocery.utils;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilsTest {

    @Test
    public void aFilePartTakesTheTypeOfItsExtensionInAnyCaseOrOctetStream() {
        assertEquals("image/jpeg", RetrofitUtils.createPartFromFile("image", "/sdcard/DCIM/photo.JPG").body().contentType().toString());
        assertEquals("application/octet-stream", RetrofitUtils.createPartFromFile("image", "/sdcard/scan.qqq").body().contentType().toString());
    }
}
