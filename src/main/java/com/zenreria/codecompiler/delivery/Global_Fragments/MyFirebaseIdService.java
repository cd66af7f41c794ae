/*
 * Declares a Firebase instance ID service subclass that adds no behaviour of its own.
 */
package com.zenreria.codecompiler.delivery.Global_Fragments;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseIdService extends FirebaseInstanceIdService {
}
