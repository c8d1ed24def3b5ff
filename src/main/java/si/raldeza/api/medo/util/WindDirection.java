/*
 * Gives eight compass directions the codes 0 to 7, starting at NORTH_WEST and going anticlockwise
 * through WEST, SOUTH and EAST to NORTH; getValue returns the code.
 */
package si.raldeza.api.medo.util;

/**
 * Fiksen enum, ki vrne smer vetra.
 */
public enum WindDirection {

    NORTH_WEST(0),
    WEST(1),
    SOUTH_WEST(2),
    SOUTH(3),
    SOUTH_EAST(4),
    EAST(5),
    NORTH_EAST(6),
    NORTH(7);

    private Integer value;

    WindDirection(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "WindDirection{" +
                "value=" + value +
                '}';
    }
}
