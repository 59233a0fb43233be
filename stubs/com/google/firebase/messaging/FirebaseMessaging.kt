// Stand-in for firebase-messaging's FirebaseMessaging (com.google.firebase:firebase-messaging, not served here).
// This host has no Google Play services, so asking for the push token fails the way it does on such a device.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseMessaging private constructor() {

    /** The device's push token: a task that fails with SERVICE_NOT_AVAILABLE. */
    val token: Task<String>
        get() = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    companion object {
        private val instance = FirebaseMessaging()

        // Needs no FirebaseApp, unlike the library's getInstance.
        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
