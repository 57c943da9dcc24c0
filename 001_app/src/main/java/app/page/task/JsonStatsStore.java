package app.page.task;

/**
 * Saved tracker values: the amount gained, the action count and the session total.
 */
public class JsonStatsStore {
    private final double amount;
    private final double count;
    private final double total;

    public JsonStatsStore(double amount, double count, double total) {
        this.amount = amount;
        this.count = count;
        this.total = total;
    }

    public double getAmount() {
        return amount;
    }

    public double getCount() {
        return count;
    }

    public double getTotal() {
        return total;
    }
}
