/*
 * Checks that CharTool.isChinese accepts a CJK ideograph and rejects a Latin letter.
 */
package com.solvetro.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CharToolTest {
    @Test
    void tellsChineseFromLatin() {
        assertTrue(CharTool.isChinese('中'));
        assertFalse(CharTool.isChinese('a'));
    }
}
