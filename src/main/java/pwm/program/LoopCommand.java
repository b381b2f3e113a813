/*
 * Holds a loop's iteration count. getValue is not overridden, so it returns the base value of 0.
 */
package pwm.program;

public class LoopCommand extends Command {
    private int iterations;

    public LoopCommand(int iterations) {
        super(Opcode.LOOP);
        this.iterations = iterations;
    }

    public int getIterations() {
        return this.iterations;
    }
}
