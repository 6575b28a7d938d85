/*
 * Declares an empty class with no fields or methods.
 */
package in.fenterio.chemist.Fragments;

public class connect_suggest_fragmentforsales {}
