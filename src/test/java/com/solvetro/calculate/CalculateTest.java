package com.solvetro.calculate;

import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CalculateTest {
    @Test
    void squareRaisesToThePowerAndKeepsTheNumberForOneOrLess() {
        assertEquals(8.0, Maths.square(2, 3));
        assertEquals(5.0, Maths.square(5, 1));
        // An exponent of 0, like 1, gives back the number itself rather than 1.
        assertEquals(5.0, Maths.square(5, 0));
    }

    @Test
    void getIntStaysWithinBothBoundsInEitherOrder() {
        Set<Integer> seen = new HashSet<>();
        // Five hundred draws in each order make it all but certain that every value from 1 to 3
        // appears.
        for (int i = 0; i < 500; i++) {
            seen.add(Random.getInt(3, 1));
            seen.add(Random.getInt(1, 3));
        }
        assertEquals(Set.of(1, 2, 3), seen);
        // Equal bounds give -1.
        assertEquals(-1, Random.getInt(4, 4));
    }
}
