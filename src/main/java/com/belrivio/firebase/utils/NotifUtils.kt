/*
 * Declares an empty class with no members or behaviour of its own.
 */
package com.belrivio.firebase.utils

class NotifUtils
