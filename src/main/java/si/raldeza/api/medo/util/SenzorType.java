/*
 * Ties each sensor kind to its integer code as stored in the database: codes 0 to 15 are
 * consecutive, then the two weight-difference kinds jump to 29 and 30. Utils.getSenzorTitle
 * compares an int code against getValue of each constant.
 */
package si.raldeza.api.medo.util;

/**
 * Enum, ki preslika vrednjost v bazi ter njen enumerator
 */
public enum SenzorType {

    TEMPERATURE(0),
    PRESSURE(1),
    HUMIDITY(2),
    DIRECTION_1(3),
    DIRECTION_2(4),
    DIRECTION_3(5),
    SPEED_1(6),
    SPEED_2(7),
    SPEED_3(8),
    GUSTS_1(9),
    GUSTS_2(10),
    GUSTS_3(11),
    BATTERY_1(12),
    BATTERY_2(13),
    BATTERY_3(14),
    WEIGHT(15),
    WEIGHT_DIFFERENCE_HISTORY(29),
    WEIGHT_DIFFERENCE(30);

    private Integer value;

    SenzorType(Integer value) {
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
