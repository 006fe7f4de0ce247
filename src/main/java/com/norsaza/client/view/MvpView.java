package com.norsaza.client.view;

/**
 * The base interface for a MvpView
 */
public interface MvpView {
}
