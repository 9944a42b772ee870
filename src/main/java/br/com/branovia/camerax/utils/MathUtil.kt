package br.com.branovia.camerax.utils

class MathUtil {

    companion object {
        /** Helper function that ensures the a given value is within the provided range */
        fun constrainToRange(value: Int, minValue: Int, maxValue: Int) = when {
            value < minValue -> minValue
            value > maxValue -> maxValue
            else -> value
        }
    }
}
