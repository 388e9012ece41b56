/*
 * An empty class; its Activity constructor argument is not stored.
 */
package com.talsazo.hrd.di.module

import android.app.Activity

class ActivityModule(activity: Activity)
