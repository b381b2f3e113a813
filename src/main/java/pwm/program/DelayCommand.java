/*
 * A delay step whose value is count times period, so 5 and 20 give 200. A very large product
 * wraps, as int arithmetic does.
 */
package pwm.program;

public class DelayCommand extends Command {
    private int count;
    private int period;

    public DelayCommand(int count, int period) {
        super(Opcode.DELAY);
        this.count = count;
        this.period = period;
    }

    @Override
    public int getValue() {
        return count * period;
    }
}
