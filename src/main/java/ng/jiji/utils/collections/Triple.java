/*
 * Holds three values in final fields with value equality. Two triples are equal when each matching
 * pair of fields is equal by Objects.equals, nulls included, so a triple can serve as a map key or
 * set member.
 */
package ng.jiji.utils.collections;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Three values kept together.
 */
public class Triple<L, M, R> {

    public final L left;
    public final M middle;
    public final R right;

    public Triple(L left, M middle, R right) {
        this.left = left;
        this.middle = middle;
        this.right = right;
    }

    public static <L, M, R> Triple<L, M, R> of(L left, M middle, R right) {
        return new Triple<>(left, middle, right);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Triple)) return false;
        Triple<?, ?, ?> t = (Triple<?, ?, ?>) o;
        return Objects.equals(left, t.left) && Objects.equals(middle, t.middle) && Objects.equals(right, t.right);
    }

    @Override
    public int hashCode() {
        // Equal triples pass the same three values to Objects.hash, so this agrees with equals.
        return Objects.hash(left, middle, right);
    }

    @NonNull
    @Override
    public String toString() {
        return "(" + left + ", " + middle + ", " + right + ")";
    }
}
