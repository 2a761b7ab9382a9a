/*
 * Gson target for the advertisements reply. Each Data entry holds one image value, and any level
 * stays null when the reply omits it.
 */
package com.fensavan.brgrocery.models;

import java.util.List;

/**
 * Filled by Gson from {"response":{"data":[{"image":..}]}}.
 */
public class AdvertisementsModel {

    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {

            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}
