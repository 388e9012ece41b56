/*
 * Abstract base that leaves membership tests, removal, an emptiness check, an AnswerType order and
 * a key for subclasses to define.
 */
package app.answer;

import app.evaluation.answer.AnswerType;

public abstract class AbstractResultHandler
{
    public abstract boolean contains(Object paramObject);

    public abstract AnswerType getOrder();

    public abstract boolean isEmpty();

    public abstract boolean remove(Object paramObject);

    public abstract Object getKey();
}
