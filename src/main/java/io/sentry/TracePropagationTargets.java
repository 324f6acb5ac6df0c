/*
 * Decides whether a request is a trace propagation target, matching each target as a substring of
 * the request or as a regular expression for the whole request.
 */
package io.sentry;

import java.net.URI;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TracePropagationTargets {

  public static boolean b(
    final @NotNull List<String> targets, final URI requestUri) {
    return a(targets, requestUri.toString());
  }

  public static boolean a(
    final @NotNull List<String> targets, final @NotNull String subject) {

    if (targets.isEmpty()) {
      return false;
    }

    for (final String target : targets) {
      // For example, the target "/users/\d+" fails contains on "/users/42" but matches it as a
      // pattern. An empty list returns false.
      if (subject.contains(target) || subject.matches(target)) {
        return true;
      }
    }

    return false;
  }
}
