package com.landalia.hollandtest.model;

import android.content.Context;
import android.content.res.Resources;

import com.landalia.hollandtest.R;

import java.util.Arrays;

/**
 * The Holland test: its statements, answered Yes or No, and the test being taken now.
 */
public class QuestionBank {
    /** The test's tag; its resources are named after it. */
    public static final String TAG = "holland";
    /** The six types, in the order that breaks ties; statement i belongs to type i % 6. */
    public static final String TYPES = "RIASEC";
    /**
     * Answer values stored in TestState.answers. Only YES counts toward a type in getResult.
     */
    public static final int YES = 0;
    public static final int NO = 1;
    public static final int UNANSWERED = -1;

    private static QuestionBank instance;
    /**
     * Must be set before a TestState is made, since its fields read resources through it.
     */
    public Context context;
    public TestState current;

    public static QuestionBank getInstance() {
        if (instance == null) {
            instance = new QuestionBank();
        }
        return instance;
    }

    /**
     * Makes a fresh test current, with nothing answered, and leaves history mode.
     */
    public void startTest() {
        // Replaces the previous test, including its answers and its saved result.
        current = new TestState();
        HistoryStore.getInstance().selectedPosition = -1;
    }

    public String getTitle() {
        return context.getString(R.string.holland_title);
    }

    /**
     * True while the result screen is to show the entry picked in the history.
     */
    public boolean isHistoryMode() {
        return HistoryStore.getInstance().selectedPosition >= 0;
    }

    /**
     * Finds the test whose title resource has the given name.
     */
    public TestState findTest(String titleName) {
        // Only this test's title matches; any other name gives null.
        return titleName.equals(TAG + "_title") ? new TestState() : null;
    }

    /**
     * One run of the test: the answer to each statement and the result it saved last.
     */
    public class TestState {
        /**
         * Field initializers run before the constructor body, so answers is sized from questions
         * before it is filled.
         */
        private final String[] questions = context.getResources().getStringArray(R.array.holland_questions);
        public final int[] answers = new int[questions.length];
        private String savedResult;

        TestState() {
            // Java zero-fills int arrays and 0 is YES, so without this fill every statement would
            // read as answered Yes.
            Arrays.fill(answers, UNANSWERED);
        }

        public int size() {
            return questions.length;
        }

        public String getQuestion(int index) {
            return questions[index];
        }

        public String getTitle() {
            return TAG;
        }

        public String getDescription() {
            return context.getString(R.string.holland_description);
        }

        public int answeredCount() {
            return size() - unansweredCount();
        }

        public int unansweredCount() {
            int count = 0;
            for (int answer : answers) {
                if (answer == UNANSWERED) {
                    count++;
                }
            }
            return count;
        }

        /**
         * The index of the first unanswered statement, or -1 when all are answered.
         */
        public int firstUnansweredIndex() {
            for (int i = 0; i < answers.length; i++) {
                if (answers[i] == UNANSWERED) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * True unless the current result is the one this test saved last; a true answer counts
         * the result as saved.
         */
        public boolean shouldSave() {
            String result = getResult();
            // Compares only with this TestState's own last save. A new test has none, so its first
            // result always saves.
            if (result.equals(savedResult)) {
                return false;
            }
            // A caller that gets true is expected to store the result, because later calls with
            // the same result return false.
            savedResult = result;
            return true;
        }

        /**
         * The Holland code: the three types with the most Yes answers, highest first, ties in
         * RIASEC order.
         */
        public String getResult() {
            int[] yes = new int[TYPES.length()];
            for (int i = 0; i < answers.length; i++) {
                if (answers[i] == YES) {
                    // Statement i scores for type i % 6; for example statement 8 counts as A.
                    yes[i % TYPES.length()]++;
                }
            }
            StringBuilder code = new StringBuilder();
            boolean[] taken = new boolean[TYPES.length()];
            // Picks the highest remaining count three times. With no Yes at all, every count is 0
            // and the ties give RIA.
            while (code.length() < 3) {
                int best = -1;
                for (int type = 0; type < yes.length; type++) {
                    // Strictly greater, so an equal count keeps the earlier type, which puts ties
                    // in RIASEC order.
                    if (!taken[type] && (best < 0 || yes[type] > yes[best])) {
                        best = type;
                    }
                }
                taken[best] = true;
                code.append(TYPES.charAt(best));
            }
            return code.toString();
        }

        public String getResultHtml() {
            return buildResultHtml(getResult());
        }

        /**
         * An HTML page with the code and, for each of its letters, that type's name and description.
         */
        public String buildResultHtml(String code) {
            Resources resources = context.getResources();
            // Both arrays must list the types in RIASEC order, indexed like TYPES.
            String[] names = resources.getStringArray(R.array.holland_types);
            String[] descriptions = resources.getStringArray(R.array.holland_type_descriptions);
            StringBuilder html = new StringBuilder("<html><body><h1>").append(code).append("</h1>");
            for (char letter : code.toCharArray()) {
                // code must hold only RIASEC letters. Any other letter gives -1 and the array read
                // throws.
                int type = TYPES.indexOf(letter);
                html.append("<h2>").append(letter).append(": ").append(names[type]).append("</h2><p>")
                        .append(descriptions[type]).append("</p>");
            }
            return html.append("</body></html>").toString();
        }
    }
}
