/** Replacements and stand-ins; see the README's list. */
package stubs;
