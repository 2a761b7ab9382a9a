/*
 * Gson target for the cities reply. getResponse and getData return null when those parts are
 * missing, and each Data entry pairs an id with a name.
 */
package com.fensavan.brgrocery.models;

import java.util.List;

/**
 * Filled by Gson from {"response":{"data":[{"id":..,"name":..}]}}: the cities (districts) of a state.
 */
public class CitiesModel {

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

            /**
             * An id that Gson cannot find stays 0.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
