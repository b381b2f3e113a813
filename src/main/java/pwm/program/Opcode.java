/*
 * The five operation kinds. DELAY, LOOP and SET_PWM tag the command subclasses that pass them to
 * Command.
 */
package pwm.program;

public enum Opcode {
    END,
    DELAY,
    LOOP,
    ENDLOOP,
    SET_PWM
}
