package com.fensavan.brgrocery.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrderModelTest {

    @Test
    public void orderIsEmptyUntilCartAddressAndTimeSlotAreSet() {
        OrderModel order = new OrderModel();
        assertTrue(order.isBeforeOrderEmpty());

        order.setCartIds("4,5");
        order.setAmount("180");
        order.setAddressId(3);
        order.setTimeSlot("09 AM - 12 PM");
        assertFalse(order.isBeforeOrderEmpty());

        order.setAddressId(0);
        assertTrue(order.isBeforeOrderEmpty());
        order.setAddressId(3);
        order.setTimeSlot("");
        assertTrue(order.isBeforeOrderEmpty());
    }
}
