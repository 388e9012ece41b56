package com.talsazo.core.utils.network

import java.io.IOException

/**
 * Thrown by the connectivity interceptor when the device is offline, before a request is sent;
 * screens show it as the no-internet error (999).
 */
class NoConnectivityException : IOException("No internet connection")
