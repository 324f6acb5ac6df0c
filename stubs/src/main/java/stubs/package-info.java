/** Stand-ins for outside SDKs that no registry serves (see the README). */
package stubs;
