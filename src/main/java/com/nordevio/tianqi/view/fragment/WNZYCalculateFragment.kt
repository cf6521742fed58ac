/*
 * Runs a button calculator inside a fragment. Taps on the children of a grid edit an expression
 * string in one text view, and a second text view shows its value. Each tap goes through onClick,
 * which applies per-button input rules, scrolls the input to its end and recomputes the value
 * through updateDisplay, convertPercentages and evaluateExpression. The shared flag resultShown
 * records whether the last tap was '=' on a complete expression. While it is set, digits start a
 * fresh expression, operators continue from the shown result, and size-and-colour animations swap
 * which text view is emphasised. While its view exists the fragment is registered with EventBus,
 * and one event code makes it call FeedAdLoader.load().
 */
package com.nordevio.tianqi.view.fragment

import ads.mediation.feed.FeedAdLoader
import app.event.SimpleEvent
import app.ads.callback.AppConfig
import app.ads.callback.ScaleHolder
import app.ads.callback.ScaleTouchListener
import app.weather.callback.CalculateAdListener

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.Locale

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.nordevio.tianqi.R
import com.nordevio.tianqi.databinding.FragmentCalculateBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener. onViewCreated attaches it to every grid child, and onClick tells
 * buttons apart by comparing the clicked view with the binding's views.
 */
class WNZYCalculateFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView. Every other member reaches its views through it, so none of them may
     * run before the view is inflated.
     */
    lateinit var binding: FragmentCalculateBinding

    /** Views of this fragment's layout looked up by id (the ad container), kept until the view goes. */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Alias of binding.calculateInputTextview. It holds the raw expression as typed, with '-'
     * standing for both subtraction and a leading sign, and with '%' still unconverted.
     */
    lateinit var inputTextView: TextView
    /**
     * Alias of the result view. Its text becomes the start of a new expression when an operator or
     * '%' is tapped after '='.
     */
    lateinit var showTextView: TextView
    /**
     * True after '=' produced a result, until the next other tap. The when branches in onClick
     * read it before the tail of onClick clears it.
     */
    var resultShown = false

    /**
     * Single characters that split tokens in evaluateExpression. '-' is not in the class, so a
     * minus that convertPercentages leaves alone (a leading sign) stays inside its number token:
     * "-5+3" tokenises to [-5, +, 3]. A binary minus arrives here as '~'.
     */
    val operatorPattern = Regex("[+×÷~]")

    /**
     * Update listener for the show view. It sets the size in sp to the animated value and moves
     * the colour from R.color.text toward black by the same fraction. The colour resource is read
     * again on every frame.
     */
    private fun growShowText(it: ValueAnimator) {
        val animatedValue = it.animatedValue as Float
        binding.calculateShowTextview.textSize = animatedValue
        val fraction = it.animatedFraction

        val startColor = ResourcesCompat.getColor(resources, R.color.text, null)
        val endColor = Color.BLACK

        val colorValue = blendColor(startColor, endColor, fraction)

        binding.calculateShowTextview.setTextColor(colorValue)
    }

    /**
     * Same as growShowText, applied to the input view.
     */
    private fun growInputText(it: ValueAnimator) {
        val animatedValue = it.animatedValue as Float
        binding.calculateInputTextview.textSize = animatedValue
        val fraction = it.animatedFraction

        val startColor = ResourcesCompat.getColor(resources, R.color.text, null)
        val endColor = Color.BLACK

        val colorValue = blendColor(startColor, endColor, fraction)

        binding.calculateInputTextview.setTextColor(colorValue)
    }

    /**
     * Reverse of growShowText: as its size falls, the show view's colour moves from black back to
     * R.color.text.
     */
    private fun shrinkShowText(it: ValueAnimator) {
        val animatedValue = it.animatedValue as Float
        binding.calculateShowTextview.textSize = animatedValue
        val fraction = it.animatedFraction
        val startColor = Color.BLACK
        val endColor = ResourcesCompat.getColor(resources, R.color.text, null)
        val colorValue = blendColor(startColor, endColor, fraction)
        binding.calculateShowTextview.setTextColor(colorValue)
    }

    /**
     * Reverse fade for the input view, from black back to R.color.text as it shrinks.
     */
    private fun shrinkInputText(it: ValueAnimator) {
        val animatedValue = it.animatedValue as Float
        binding.calculateInputTextview.textSize = animatedValue
        val fraction = it.animatedFraction

        val startColor = Color.BLACK
        val endColor = ResourcesCompat.getColor(resources, R.color.text, null)
        val colorValue = blendColor(startColor, endColor, fraction)

        binding.calculateInputTextview.setTextColor(colorValue)
    }

    /**
     * FOCUS_RIGHT brings the right end, where new characters are appended, into view.
     */
    private fun scrollToEnd() {
        binding.calculateScrollView.fullScroll(View.FOCUS_RIGHT)
    }

    /**
     * Runs when a non-'=' tap ends result mode. The input view grows from 24 to 32 sp and darkens,
     * while the show view shrinks from 32 to 24 sp and returns to the text colour. Both animators
     * last 200 ms and start together, so they run in step.
     */
    fun startInputAnimation() {
        val animatorIncrease = ValueAnimator.ofFloat(24f, 32f).apply {
            duration = 200
            addUpdateListener {
                growInputText(it)
            }
        }
        val animatorDecrease = ValueAnimator.ofFloat(32f, 24f).apply {
            duration = 200L
            addUpdateListener {
                shrinkShowText(it)
            }
        }
        animatorIncrease.start()
        animatorDecrease.start()
    }

    /**
     * Mirror of startInputAnimation, run after '=': the show view is emphasised and the input view
     * reduced.
     */
    fun startShowAnimation() {
        val animatorIncrease = ValueAnimator.ofFloat(24f, 32f).apply {
            duration = 200
            addUpdateListener {
                growShowText(it)
            }
        }
        val animatorDecrease = ValueAnimator.ofFloat(32f, 24f).apply {
            duration = 200L
            addUpdateListener {
                shrinkInputText(it)
            }
        }
        animatorIncrease.start()
        animatorDecrease.start()
    }

    /**
     * Interpolates each ARGB channel linearly, truncating toward zero. Example: with fraction 0.5,
     * a channel going from 200 to 0 gives 200 + (0 − 200) × 0.5 = 100. Fraction 0 yields
     * startColor's channels and fraction 1 yields endColor's.
     */
    fun blendColor(startColor: Int, endColor: Int, fraction: Float): Int {
        val startA = Color.alpha(startColor)
        val endA = Color.alpha(endColor)
        val startR = Color.red(startColor)
        val endR = Color.red(endColor)
        val startG = Color.green(startColor)
        val endG = Color.green(endColor)
        val startB = Color.blue(startColor)
        val endB = Color.blue(endColor)

        val a = (startA + (endA - startA) * fraction).toInt()
        val r = (startR + (endR - startR) * fraction).toInt()
        val g = (startG + (endG - startG) * fraction).toInt()
        val b = (startB + (endB - startB) * fraction).toInt()

        return Color.argb(a, r, g, b)
    }

    /**
     * Posting defers the scroll until after the pending layout of the text just changed, so the
     * new content width is used.
     */
    fun postScrollToEnd() {
        binding.calculateScrollView.post {
            scrollToEnd()
        }
    }


    /**
     * Rewrites an expression into the form evaluateExpression reads. Each number followed by '%'
     * becomes that number divided by 100, as decimal text. Each '-' right after a digit or '.'
     * becomes '~', marking subtraction, while a '-' at the start stays a sign. Example:
     * "12.5%+3-1" becomes "0.125+3~1".
     */
    fun convertPercentages(input: String): String {
        val builder = StringBuilder(input)
        var index = 0
        while (index < builder.length) {
            if (builder[index] == '%') {
                val start = index - 1
                var end = start
                // Walks left over the digits and points of the number just before '%'. end stops
                // one position before that number, which is -1 when the number starts the string.
                while (end >= 0 && (builder[end].isDigit() || builder[end] == '.')) {
                    end--
                }
                val numStr = builder.substring(end + 1, index)
                val percentage = numStr.toDouble() / 100
                builder.replace(end + 1, index + 1, percentage.toString())
                // Moves the index onto the last character of the inserted decimal text, so the
                // index++ below reaches the character after it, which is then checked for '-'.
                // Example: "50%-3" becomes "0.5-3", and then "0.5~3".
                index = end + percentage.toString().length
            } else if (builder[index] == '-' && index > 0 && (builder[index - 1].isDigit() || builder[index - 1] == '.')) {
                // 数字后面的减号替换为减法运算符 '~'，以区别于负号
                builder.setCharAt(index, '~')
            }
            index++
        }
        return builder.toString()
    }

    /**
     * Live result. It evaluates only when the expression ends in a digit, '%' or '.', so a
     * trailing operator never reaches evaluateExpression, and the shown value stays from the last
     * complete expression. A trailing point still parses, so "7." shows 7. An empty expression
     * clears both views.
     */
    fun updateDisplay() {
        val expression = inputTextView.text.toString()
        if (expression.isNotEmpty() && (expression.last().isDigit() || expression.last() == '%' || expression.last() == '.')) {
            val converted = convertPercentages(expression)
            showTextView.text = evaluateExpression(converted).toString()
        }
        if (expression.isEmpty()) {
            showTextView.text = ""
            inputTextView.text = ""
        }
    }

    /**
     * Operators as typed in the input view. '%' and '~' are not included, so the guards in onClick
     * treat a trailing '%' as the end of a number.
     */
    fun isOperator(char: Char): Boolean {
        return char == '+' || char == '-' || char == '×' || char == '÷'
    }

    val decimalRegex = Regex("[0-9]+(\\.[0-9]+)?")

    /**
     * Evaluates in two passes over a flat token list in which numbers and operators alternate. The
     * first pass folds each × and ÷ into its left operand in place, left to right. The second
     * applies + and ~ left to right. The expression must end with a number, which updateDisplay
     * and the '=' branch of onClick check first; otherwise tokens[i + 1] would read past the list.
     */
    fun evaluateExpression(expression: String): Any {
        val characters = expression.toCharArray()
        val tokens = mutableListOf<String>()
        var currentNumber = ""
        characters.forEach {
            if (operatorPattern.matches("$it")) {
                if (!currentNumber.isBlank()) {
                    tokens.add(currentNumber)
                }
                tokens.add(it.toString())
                currentNumber = ""
            } else {
                currentNumber += it
            }
        }
        if (!currentNumber.isBlank()) {
            tokens.add(currentNumber)
        }
        // 添加调试输出
        Log.i("Evaluate", "Tokens: ${tokens.joinToString(", ")}")
        // 计算乘法和除法
        var i = 1
        // Example: tokens [2, +, 3, ×, 4]. At i = 1, '+' is skipped to i = 3. There, '×' gives 12,
        // and the two removals leave [2, +, 12]. i stays at 3, so a following × or ÷ would be
        // checked at the same position.
        while (i < tokens.size) {
            val it = tokens[i]
            val tokenString = it.trim().toString()
            if (tokenString == "×" || tokenString == "÷") {
                val operand1 = tokens[i - 1].toDouble()
                val operand2 = tokens[i + 1].toDouble()
                val result = if (tokenString == "×") operand1 * operand2 else operand1 / operand2
                tokens[i - 1] = result.toString()
                tokens.removeAt(i)
                tokens.removeAt(i)
            } else {
                i += 2
            }
        }
        // 计算加法和减法
        var result = tokens[0].toDouble()
        for (j in 1 until tokens.size step 2) {
            val tokenString = tokens[j].trim().toString()
            val operand = tokens[j + 1].toDouble()
            result = if (tokenString == "+") {
                result + operand
            } else if (tokenString == "~") {
                result - operand
            } else {
                result
            }
        }
        // 如果是整数，返回 Long 类型；否则保留 5 位小数返回 Double 类型
        return if (result % 1.0 == 0.0) result.toLong() else "%.5f".format(Locale.ROOT, result).toDouble()
    }


    /**
     * Each branch edits only the two text views. The shared tail then scrolls, refreshes the live
     * result and updates resultShown and the animations, so a new button branch gets that
     * behaviour too.
     */
    override fun onClick(v: View) {
        when (v) {
            // '=' evaluates only a non-empty expression that does not end in +, -, × or ÷;
            // otherwise it only logs.
            binding.calculateEqual -> {
                if (inputTextView.text.toString().isEmpty()) {
                    Log.i("tag", "拒绝非法运算")
                } else if (inputTextView.text.toString().isNotEmpty() && isOperator(inputTextView.text.toString().last())) {
                    Log.i("tag", "拒绝非法运算")
                } else {
                    showTextView.text = evaluateExpression(convertPercentages(inputTextView.text.toString())).toString()
                }
            }

            // Digit key. After a result, the digit starts a new expression. Otherwise it is
            // appended unless the trailing run of digits is already 8 long: "12+34567890" has 8
            // trailing digits, so another digit is refused.
            binding.calculate0 -> {
                if (resultShown) {
                    inputTextView.text = "0"
                } else {
                    if (inputTextView.text.toString().countTrailingDigits() == 8) {
                        Log.i("tag", "操作数最多8位数")
                    } else {
                        inputTextView.text = "${inputTextView.text}0"
                    }
                }
            }

            // Same rule as the 0 key; keys 2 to 9 below repeat it with their own digit.
            binding.calculate1 -> {
                if (resultShown) {
                    inputTextView.text = "1"
                } else {
                    if (inputTextView.text.toString().countTrailingDigits() == 8) {
                        Log.i("tag", "操作数最多8位数")
                    } else {
                        inputTextView.text = "${inputTextView.text}1"
                    }
                }
            }

            binding.calculate2 -> {
                if (resultShown) {
                    inputTextView.text = "2"
                } else {
                    if (inputTextView.text.toString().countTrailingDigits() == 8) {
                        Log.i("tag", "操作数最多8位数")
                    } else {
                        inputTextView.text = "${inputTextView.text}2"
                    }
                }
            }

            binding.calculate3 -> {
                if (resultShown) {
                    inputTextView.text = "3"
                } else {
                    if (inputTextView.text.toString().countTrailingDigits() == 8) {
                        Log.i("tag", "操作数最多8位数")
                    } else {
                        inputTextView.text = "${inputTextView.text}3"
                    }
                }
            }

            binding.calculate4 -> {
                if (resultShown) {
                    inputTextView.text = "4"
                } else {
                    if (inputTextView.text.toString().countTrailingDigits() == 8) {
                        Log.i("tag", "操作数最多8位数")
                    } else {
                        inputTextView.text = "${inputTextView.text}4"
                    }
                }
            }

            binding.calculate5 -> {
                if (resultShown) {
                    inputTextView.text = "5"
                } else {
                    if (inputTextView.text.toString().countTrailingDigits() == 8) {
                        Log.i("tag", "操作数最多8位数")
                    } else {
                        inputTextView.text = "${inputTextView.text}5"
                    }

                }
            }

            binding.calculate6 -> {
                if (resultShown) {
                    inputTextView.text = "6"
                } else {
                    if (inputTextView.text.toString().countTrailingDigits() == 8) {
                        Log.i("tag", "操作数最多8位数")
                    } else {
                        inputTextView.text = "${inputTextView.text}6"
                    }
                }
            }

            binding.calculate7 -> {
                if (resultShown) {
                    inputTextView.text = "7"
                } else {
                    if (inputTextView.text.toString().countTrailingDigits() == 8) {
                        Log.i("tag", "操作数最多8位数")
                    } else {
                        inputTextView.text = "${inputTextView.text}7"
                    }
                }
            }

            binding.calculate8 -> {
                if (resultShown) {
                    inputTextView.text = "8"
                } else {
                    if (inputTextView.text.toString().countTrailingDigits() == 8) {
                        Log.i("tag", "操作数最多8位数")
                    } else {
                        inputTextView.text = "${inputTextView.text}8"
                    }
                }
            }

            binding.calculate9 -> {
                if (resultShown) {
                    inputTextView.text = "9"
                } else {
                    if (inputTextView.text.toString().countTrailingDigits() == 8) {
                        Log.i("tag", "操作数最多8位数")
                    } else {
                        inputTextView.text = "${inputTextView.text}9"
                    }
                }
            }

            // 00 never pushes an operand past 8 digits: with 7 trailing digits only one 0 is
            // added, and with 8 none is added.
            binding.calculate00 -> {
                if (resultShown) {
                    inputTextView.text = "00"
                } else {
                    if (inputTextView.text.toString().countTrailingDigits() == 8) {
                        Log.i("tag", "操作数最多8位数")
                    } else {
                        if (inputTextView.text.toString().countTrailingDigits() == 7) {
                            inputTextView.text = "${inputTextView.text}0"
                        } else {
                            inputTextView.text = "${inputTextView.text}00"
                        }
                    }
                }

            }

            // '%' after a result applies to the shown value, so 50 becomes "50%"; on empty input
            // it gives "0%". It is refused after '.', '%' or an operator, so every '%' follows a
            // number, as convertPercentages expects.
            binding.calculatePercent -> {
                if (resultShown) {
                    inputTextView.text = "${showTextView.text}%"
                } else {
                    if (inputTextView.text.isEmpty()){
                        inputTextView.text = "0%"
                    } else if (inputTextView.text.isNotEmpty() && inputTextView.text.last() == '.') {
                        Log.i("tag", "注入运算符非法")
                    }else if (inputTextView.text.isNotEmpty() && inputTextView.text.last() == '%') {
                        Log.i("tag", "注入运算符非法")
                    }else if (inputTextView.text.isNotEmpty() && isOperator(inputTextView.text.last())) {
                        Log.i("tag", "注入运算符非法")
                    } else {
                        inputTextView.text = "${inputTextView.text}%"
                    }

                }
            }

            // Clears both views. The tail still runs, so clearing a shown result also plays the
            // input animation.
            binding.calculateClear -> {
                showTextView.text = ""
                inputTextView.text = ""
            }

            // '+' continues from the result after '='. After an operator it replaces that
            // operator, but a lone leading '-' or an existing '+' is kept. It is refused on empty
            // input, so an expression cannot start with '+'.
            binding.calculatePlus -> {
                if (resultShown) {
                    inputTextView.text = "${showTextView.text}+"
                } else if (inputTextView.text.isNotEmpty() && isOperator(inputTextView.text.last())) {
                    if (inputTextView.text.length == 1 && inputTextView.text.last() == '-') {
                        Log.i("tag", "注入运算符非法")
                    } else if (inputTextView.text.isNotEmpty() && inputTextView.text.last() == '+') {
                        Log.i("tag", "注入运算符非法")
                    } else if (inputTextView.text.isNotEmpty() && isOperator(inputTextView.text.last())) {
                        // 替换旧的运算符
                        val newInputText = inputTextView.text.toString().dropLast(1) + "+"
                        inputTextView.text = newInputText
                    }
                } else {
                    if (inputTextView.text.isEmpty()) {
                        Log.i("tag", "注入运算符非法")
                    } else {
                        inputTextView.text = "${inputTextView.text}+"
                    }
                }
            }

            // Unlike the other operators, '-' is accepted on empty input, where it becomes a
            // leading sign. It is refused after another '-', and after +, × or ÷ it replaces that
            // operator, so "5×" becomes "5-".
            binding.calculateMinus -> {
                if (resultShown) {
                    inputTextView.text = "${showTextView.text}-"
                } else {

                    if (inputTextView.text.isNotEmpty() && inputTextView.text.last() == '-') {
                        Log.i("tag", "注入运算符非法")
                    } else if (inputTextView.text.isNotEmpty() && isOperator(inputTextView.text.last())) {
                        val newInputText = inputTextView.text.toString().dropLast(1) + "-"
                        inputTextView.text = newInputText
                    } else {
                        inputTextView.text = "${inputTextView.text}-"
                    }
                }
            }

            // Same rules as '+', with × as the operator kept or inserted.
            binding.calculateMultiply -> {
                if (resultShown) {
                    inputTextView.text = "${showTextView.text}×"
                } else if (inputTextView.text.isNotEmpty() && isOperator(inputTextView.text.last())) {
                    if (inputTextView.text.length == 1 && inputTextView.text.last() == '-') {
                        Log.i("tag", "注入运算符非法")
                    } else if (inputTextView.text.isNotEmpty() && inputTextView.text.last() == '×') {
                        Log.i("tag", "注入运算符非法")
                    } else if (inputTextView.text.isNotEmpty() && isOperator(inputTextView.text.last())) {
                        // 替换旧的运算符
                        val newInputText = inputTextView.text.toString().dropLast(1) + "×"
                        inputTextView.text = newInputText
                    }

                } else {
                    if (inputTextView.text.isEmpty()) {
                        Log.i("tag", "注入运算符非法")
                    } else {
                        inputTextView.text = "${inputTextView.text}×"
                    }
                }
            }

            // Same rules as '+', with ÷ as the operator kept or inserted.
            binding.calculateDivide -> {
                if (resultShown) {
                    inputTextView.text = "${showTextView.text}÷"
                } else if (inputTextView.text.isNotEmpty() && isOperator(inputTextView.text.last())) {
                    if (inputTextView.text.length == 1 && inputTextView.text.last() == '-') {
                        Log.i("tag", "注入运算符非法")
                    } else if (inputTextView.text.isNotEmpty() && inputTextView.text.last() == '÷') {
                        Log.i("tag", "注入运算符非法")
                    } else if (inputTextView.text.isNotEmpty() && isOperator(inputTextView.text.last())) {
                        // 替换旧的运算符
                        val newInputText = inputTextView.text.toString().dropLast(1) + "÷"
                        inputTextView.text = newInputText
                    }
                } else {
                    if (inputTextView.text.isEmpty()) {
                        Log.i("tag", "注入运算符非法")
                    } else {
                        inputTextView.text = "${inputTextView.text}÷"
                    }
                }
            }

            // The point starts "0." on empty input or after a result. It is refused after '.', '%'
            // or an operator, and when the current operand already has a point. Example: "1.5+2"
            // has no point after '+', so it becomes "1.5+2.".
            binding.calculatePoint -> {
                if (resultShown) {
                    inputTextView.text = "0."
                } else {
                    if (inputTextView.text.isEmpty()) {
                        inputTextView.text = "0."
                    } else if (inputTextView.text.isNotEmpty() && inputTextView.text.last() == '.') {
                        Log.i("tag", "注入运算符非法")
                    } else if (inputTextView.text.isNotEmpty() && inputTextView.text.last() == '%') {
                        Log.i("tag", "注入运算符非法")
                    } else if (inputTextView.text.isNotEmpty() && isOperator(inputTextView.text.last())) {
                        Log.i("tag", "注入运算符非法")
                    } else if (inputTextView.text.toString().countDecimalPoints() > 0) {
                        Log.i("tag", "注入运算符非法")
                    } else {
                        inputTextView.text = "${inputTextView.text}."
                    }
                }
            }

            // Removes one character. After a result this edits the previous expression, and
            // updateDisplay then shows its new value.
            binding.calculateDelete -> {
                if (inputTextView.text.toString().isNotEmpty()) {
                    val newExpression = inputTextView.text.toString().dropLast(1)
                    inputTextView.text = newExpression
                }
            }
        }
        // Runs after every button, including taps the branches refused.
        postScrollToEnd()
        updateDisplay()
        // Uses the same conditions that let '=' evaluate. A second '=' while a result is already
        // shown does not replay the animation.
        if (v == binding.calculateEqual) {
            if (resultShown == false && inputTextView.text.isNotEmpty() && !isOperator(inputTextView.text.last())) {
                startShowAnimation()
                resultShown = true
            }
        }
        // Any other key leaves result mode. This runs after the when block, which is why the
        // branches above still see resultShown as true.
        if (v != binding.calculateEqual) {
            if (resultShown == true) {
                startInputAnimation()
                resultShown = false
            }
        }
    }

    /**
     * Counts the points in the current operand, scanning back from the end to the nearest +, -, ×
     * or ÷; points in earlier operands are not counted. Example: "1.5+2.3" gives 1, and "1.5+2"
     * gives 0.
     */
    fun String.countDecimalPoints(): Int {
        var count = 0
        for (i in this.length - 1 downTo 0) {
            when (this[i]) {
                in listOf('+', '-', '×', '÷') -> return count
                '.' -> count++
            }
        }
        return count
    }

    /**
     * Length of the run of digits at the end of the string; any other character, including '.',
     * stops the count. Example: "3.1416" gives 4, so the 8-digit limit applies to the digits after
     * a point on their own.
     */
    fun String.countTrailingDigits(): Int {
        var count = 0
        for (i in this.length - 1 downTo 0) {
            if (this[i].isDigit()) {
                count++
            } else {
                break
            }
        }
        return count
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching; the fragment manager adds binding.root to the container.
        binding = FragmentCalculateBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Pairs with the register call in onViewCreated, so each view lifetime holds exactly one
     * EventBus registration; EventBus rejects a second register of the same subscriber.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers this on the main thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageSimpleEvent(simpleEvent: SimpleEvent) {
        // Only event code 3 triggers the ad. The listener and context are set only while the
        // fragment is attached to an activity, but load() is called either way.
        if (simpleEvent.simple == 3) {
            // Loading is further limited to AppConfig.isFirstLaunch being true.
            if (AppConfig.isFirstLaunch) {
                activity?.let {
                    val listener = CalculateAdListener(this, it)
                    FeedAdLoader.listener = listener
                    FeedAdLoader.context = it
                }
                FeedAdLoader.load()
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 将 12dp、40dp 换算为像素，屏幕密度缓存在 ScaleHolder 中
        val leftContext = requireContext()
        if (ScaleHolder.density == 0f) {
            ScaleHolder.density = leftContext.resources.displayMetrics.density
        }
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 12 dp is
        // 33.5, giving 33 px, and the 40 dp top padding is 110.5, giving 110 px.
        val left = (ScaleHolder.density * 12 + 0.5f).toInt()
        val topContext = requireContext()
        if (ScaleHolder.density == 0f) {
            ScaleHolder.density = topContext.resources.displayMetrics.density
        }
        binding.contentLayout.setPadding(left, (ScaleHolder.density * 40 + 0.5f).toInt(), 0, 0)
        // The aliases are set here, before the click listeners are attached below, so onClick
        // cannot run while they are unset.
        inputTextView = binding.calculateInputTextview
        showTextView = binding.calculateShowTextview
        // Registered once per view creation and undone in onDestroyView.
        EventBus.getDefault().register(this)

        // 循环遍历所有子視圖，并为每个子視圖設置OnTouchListener
        for (i in 0 until binding.calculateGridLayout.childCount) {
            val childView = binding.calculateGridLayout.getChildAt(i)
            // Every grid child is routed to onClick; a child that matches no branch still runs
            // onClick's shared tail.
            childView.setOnTouchListener(ScaleTouchListener())
            childView.setOnClickListener(this)
        }
    }
}
