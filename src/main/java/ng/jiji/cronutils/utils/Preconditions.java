package ng.jiji.cronutils.utils;

import java.util.Collection;

/**
 * Static argument and state checks that throw on failure. The class cannot be instantiated.
 */
public class Preconditions {

  private Preconditions() {}

  /**
   * Ensures the truth of an expression.
   *
   * @param expression a boolean expression
   * @param errorMessage the exception message to use if the check fails; will be converted to a
   *     string using {@link String#valueOf(Object)}
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkArgument(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      //noinspection ConstantConditions
      throw null;
    }
    return reference;
  }

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference an object reference
   * @param errorMessage the exception message to use if the check fails; will be converted to a
   *     string using {@link String#valueOf(Object)}
   * @return the non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  public static <T> T checkNotNull(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }

  /**
   * Ensures that an {@code String} passed as a parameter to the calling method is not null or empty.
   *
   * @param str a {@code String}
   * @param errorMessage the exception message to use if the check fails; will be converted to a
   *     string using {@link String#valueOf(Object)}
   * @return the non-null and non-empty reference that was validated
   * @throws NullPointerException if {@code str} is null
   * @throws IllegalArgumentException if {@code str} is empty
   */
  public static String checkNotNullNorEmpty(final String str, Object errorMessage) {
    // The null check must come first, because isEmpty() on null would itself throw.
    if (str == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    } else if (str.isEmpty()) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
    return str;
  }

  /**
   * Ensures that a {@code Collection} passed as a parameter to the calling method is not null
   * or empty.
   *
   * @param iterable a {@code Collection} to test
   * @param errorMessage the exception message to use if the check fails; will be converted to a
   *     string using {@link String#valueOf(Object)}
   * @return the non-null and non-empty reference that was validated
   * @throws NullPointerException if {@code iterable} is null
   * @throws IllegalArgumentException if {@code iterable} is empty
   */
  public static <T extends Collection<?>> T checkNotNullNorEmpty(final T iterable, Object errorMessage) {
    // Null gives NullPointerException and empty gives IllegalArgumentException, both with the same
    // message.
    if (iterable == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    } else if (iterable.isEmpty()) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
    return iterable;
  }

  /**
   * Substitutes each {@code %s} in {@code template} with an argument. These are matched by
   * position - the first {@code %s} gets {@code args[0]}, etc. If there are more arguments than
   * placeholders, the unmatched arguments will be appended to the end of the formatted message in
   * square braces.
   *
   * @param template a non-null string containing 0 or more {@code %s} placeholders.
   * @param args the arguments to be substituted into the message template. Arguments are converted
   *     to strings using {@link String#valueOf(Object)}. Arguments can be null.
   */
  private static String format(
      String template,  Object... args) {
    template = String.valueOf(template); // null -> "null"

    // start substituting the arguments into the '%s' placeholders
    StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
    int templateStart = 0;
    int i = 0;
    // The loop stops when the arguments run out or no "%s" is left. Leftover placeholders stay in
    // the text as literal "%s".
    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      // This copies the literal text between the previous placeholder and this one.
      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i++]);
      // +2 skips the two characters of "%s".
      templateStart = placeholderStart + 2;
    }
    // This appends whatever follows the last substituted placeholder, or the whole template if
    // none matched.
    builder.append(template.substring(templateStart));

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i++]);
      while (i < args.length) {
        builder.append(", ");
        builder.append(args[i++]);
      }
      builder.append(']');
    }

    return builder.toString();
  }

  /**
   * Ensures the truth of an expression involving the state of the calling instance, but not
   * involving any parameters to the calling method.
   *
   * @param expression a boolean expression
   * @param errorMessageTemplate a template for the exception message should the check fail. The
   *     message is formed by replacing each {@code %s} placeholder in the template with an
   *     argument. These are matched by position - the first {@code %s} gets {@code
   *     errorMessageArgs[0]}, etc. Unmatched arguments will be appended to the formatted message in
   *     square braces. Unmatched placeholders will be left as-is.
   * @param errorMessageArgs the arguments to be substituted into the message template. Arguments
   *     are converted to strings using {@link String#valueOf(Object)}.
   * @throws IllegalStateException if {@code expression} is false
   */
  public static void checkState(boolean expression,
      String errorMessageTemplate,  Object... errorMessageArgs) {
    // The message is formatted only when the check fails, so passing checks cost no string
    // building.
    if (!expression) {
      throw new IllegalStateException(
          format(errorMessageTemplate, errorMessageArgs));
    }
  }

  /**
   * Ensures the truth of an expression involving one or more parameters to the calling method.
   *
   * @param expression a boolean expression
   * @param errorMessageTemplate a template for the exception message should the check fail. The
   *     message is formed by replacing each {@code %s} placeholder in the template with an
   *     argument. These are matched by position - the first {@code %s} gets {@code
   *     errorMessageArgs[0]}, etc. Unmatched arguments will be appended to the formatted message in
   *     square braces. Unmatched placeholders will be left as-is.
   * @param errorMessageArgs the arguments to be substituted into the message template. Arguments
   *     are converted to strings using {@link String#valueOf(Object)}.
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkArgument(boolean expression,
      String errorMessageTemplate,  Object... errorMessageArgs) {
    if (!expression) {
      throw new IllegalArgumentException(format(errorMessageTemplate, errorMessageArgs));
    }
  }

}
