/*
 * Checks QuestionBank.TestState's scoring and bookkeeping directly, with no screens involved. Each
 * setUp clears the singletons, gives the bank the application context, starts a test and keeps its
 * current state. Each test then writes answers straight into the array and checks the code, the
 * save decision or the unanswered counts.
 */
package com.landalia.hollandtest.model;

import com.landalia.hollandtest.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
    private QuestionBank.TestState test;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        QuestionBank.getInstance().context = RuntimeEnvironment.getApplication();
        QuestionBank.getInstance().startTest();
        test = QuestionBank.getInstance().current;
    }

    /**
     * Sets every answer to NO first, so that Yes answers from an earlier call don't carry over.
     * Index mod 6 picks the type in RIASEC order.
     */
    private void answerYes(int... indexes) {
        Arrays.fill(test.answers, QuestionBank.NO);
        for (int index : indexes) {
            test.answers[index] = QuestionBank.YES;
        }
    }

    @Test
    public void codeTakesTheThreeTypesWithMostYesAnswersTiesInRiasecOrder() {
        answerYes();
        assertEquals("RIA", test.getResult());
        // C twice; I and E once each; R, A and S never.
        answerYes(5, 11, 1, 4);
        assertEquals("CIE", test.getResult());
        // S three times, A and C twice, E once.
        answerYes(3, 9, 15, 2, 8, 5, 11, 4);
        // A and C tie at two, so A comes first by RIASEC order.
        assertEquals("SAC", test.getResult());
    }

    @Test
    public void shouldSaveOnlyWhenTheCodeDiffersFromTheOneSavedLast() {
        answerYes(3, 9, 2, 4);
        assertTrue(test.shouldSave());
        // The test expects a repeat call with an unchanged code to return false.
        assertFalse(test.shouldSave());
        // One more Yes to S leaves the code SAE.
        test.answers[15] = QuestionBank.YES;
        assertFalse(test.shouldSave());
        answerYes(0, 6, 1, 5);
        assertTrue(test.shouldSave());
    }

    @Test
    public void countsAndFirstIndexOverTheUnansweredStatements() {
        assertEquals(18, test.unansweredCount());
        assertEquals(0, test.firstUnansweredIndex());
        test.answers[0] = QuestionBank.YES;
        test.answers[1] = QuestionBank.NO;
        test.answers[3] = QuestionBank.YES;
        assertEquals(15, test.unansweredCount());
        // Indexes 0, 1 and 3 are answered, so 2 is the first gap.
        assertEquals(2, test.firstUnansweredIndex());
        answerYes();
        // When no statement is left unanswered, the result is -1.
        assertEquals(-1, test.firstUnansweredIndex());
    }
}
