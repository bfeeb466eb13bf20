/*
 * Declares no members, so it holds no state and offers no behaviour.
 */
package com.ixrevan.photoapp02.database.action;

public class CustomAction {
}
