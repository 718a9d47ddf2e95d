/*
 * Declares an empty class with no fields or methods.
 */
package com.talvalia.speednetwork.service;

public class SpeedNetwork {
}
