/*
 * Empty class with no fields; an instance conveys meaning only by type.
 */
package com.prinoria.sdk.event

class ExitFragmentEvent {
}
