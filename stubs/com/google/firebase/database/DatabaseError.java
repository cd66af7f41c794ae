// Stand-in for com.google.firebase.database.DatabaseError. The in-memory FirebaseDatabase refuses
// no read, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
