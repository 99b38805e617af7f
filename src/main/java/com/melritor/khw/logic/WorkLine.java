/*
 * Empty public class with no fields or methods, so it carries no state.
 */
package com.melritor.khw.logic;

public class WorkLine {
}
