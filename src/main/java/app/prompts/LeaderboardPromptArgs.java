/*
 * Mutable holder for the six values a LeaderboardPrompt copies in its constructor, with equals,
 * hashCode and toString that cover all six fields. Ints and the boolean are compared by value,
 * scoring by reference, and games and onClosed through null-safe Intrinsics.areEqual.
 */
package app.prompts;

import java.util.List;

import scoring.ScoringMode;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderboardPromptArgs {

    public int activeId;
    public int drawCount;
    public ScoringMode scoring;
    public List games;
    public boolean isCongratulations;
    public Function0 onClosed;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LeaderboardPromptArgs)) {
            return false;
        }
        LeaderboardPromptArgs anotherLeaderboardPromptArgs = (LeaderboardPromptArgs) other;
        if (this.activeId != anotherLeaderboardPromptArgs.activeId) {
            return false;
        }
        if (this.drawCount != anotherLeaderboardPromptArgs.drawCount) {
            return false;
        }
        // scoring is compared by reference, so two distinct ScoringMode objects count as different
        // even if they would compare equal.
        if (this.scoring != anotherLeaderboardPromptArgs.scoring) {
            return false;
        }
        // games and onClosed are compared with Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.games, anotherLeaderboardPromptArgs.games)) {
            return false;
        }
        if (this.isCongratulations != anotherLeaderboardPromptArgs.isCongratulations) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onClosed, anotherLeaderboardPromptArgs.onClosed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in as h = h * 31 + fieldHash, starting from activeId; activeId 1
        // and drawCount 3 give 31 + 3 = 34 before scoring is added. Unlike equals, this needs
        // scoring, games and onClosed non-null, or it throws NullPointerException.
        return (((((((((31 * activeId) + drawCount) * 31) + scoring.hashCode()) * 31) + games.hashCode()) * 31) + (isCongratulations ? 1 : 0)) * 31) + onClosed.hashCode();
    }

    @Override
    public final String toString() {
        return "LeaderboardPromptArgs(activeId=" + activeId + ", drawCount=" + drawCount + ", scoring=" + scoring + ", games=" + games + ", isCongratulations=" + isCongratulations + ", onClosed=" + onClosed + ")";
    }
}
