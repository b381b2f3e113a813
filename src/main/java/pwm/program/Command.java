/*
 * Base of the PWM program commands. The opcode passed in is not stored, and getValue yields 0
 * unless a subclass overrides it.
 */
package pwm.program;

public class Command {
    public Command(Opcode opcode) { }

    public int getValue() { return 0; }
}
