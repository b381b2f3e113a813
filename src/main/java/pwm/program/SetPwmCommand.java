/*
 * Sets a PWM channel's duty. Of the four constructor arguments, only channel and duty are kept.
 * The value is their product, so channel 2 with duty 50 gives 100.
 */
package pwm.program;

public class SetPwmCommand extends Command {
    private int channel;
    private int duty;

    public SetPwmCommand(int disable, int enable, int channel, int duty) {
        super(Opcode.SET_PWM);
        this.channel = channel;
        this.duty = duty;
    }

    @Override
    public int getValue() {
        return channel * duty;
    }
}
