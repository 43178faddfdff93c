/*
 * Loads provider and user avatars into image views by passing ImageController a query template and
 * the value for its %s slot.
 */
package com.privitec.app.provider

import android.widget.ImageView
import com.privitec.controller.ImageController
import com.privitec.controller.UserController
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Loads avatars into image views.
 */
@Singleton
class ImageProvider @Inject constructor(
        private val imageController: ImageController,
        private val userController: UserController
) {

    /**
     * The numeric trader id is turned into the string that fills the id slot.
     */
    fun loadTraderAvatar(traderId: Int, imageView: ImageView) {
        imageController.displayImage(
                "type=provider&id=%s&size=L",
                java.lang.String.valueOf(traderId),
                imageView
        )
    }

    fun loadUserAvatar(imageView: ImageView) {
        // Reads the username from the current user's current account, so that account must be
        // available when this is called.
        imageController.displayImage(
                "type=username&username=%s&size=L&ignore=true",
                userController.user.currentAccount.zuluUsername,
                imageView
        )
    }
}
