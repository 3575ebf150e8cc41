/*
 * Declares a class with no fields, methods or state.
 */
package com.callara.soldiersmod.timeline;

public class SoldiersTimeline {
}
