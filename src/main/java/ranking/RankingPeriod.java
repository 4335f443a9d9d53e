package ranking;

/**
 * The period a sales ranking covers; its name is what the ranking request sends.
 */
public enum RankingPeriod {
    weekly
}
