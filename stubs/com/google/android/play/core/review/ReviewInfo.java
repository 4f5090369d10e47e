/* Stand-in for Play in-app review: each step completes successfully and shows nothing. */
package com.google.android.play.core.review;

public class ReviewInfo {
}
