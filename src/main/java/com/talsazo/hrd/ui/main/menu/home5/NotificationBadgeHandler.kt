/*
 * Forwards a nullable Unit signal to the fragment's handleNotificationBadge method.
 */
package com.talsazo.hrd.ui.main.menu.home5

internal class NotificationBadgeHandler(receiver: Home5Fragment) : (Unit?) -> Unit by receiver::handleNotificationBadge
