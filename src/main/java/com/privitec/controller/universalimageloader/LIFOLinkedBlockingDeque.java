package com.privitec.controller.universalimageloader;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Work queue that hands out the newest task first.
 */
public class LIFOLinkedBlockingDeque<T> extends LinkedBlockingDeque<T> {

    @Override
    public boolean offer(T e) {
        return super.offerFirst(e);
    }
}
