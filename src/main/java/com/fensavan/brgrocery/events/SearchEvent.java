package com.fensavan.brgrocery.events;

/**
 * Posted on EventBus when the dashboard's search button is pressed.
 */
public class SearchEvent {
}
