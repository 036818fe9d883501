/*
 * Builds a SelectObservationWithPictures from twelve column values, so a row mapper can call it as
 * a plain function. Each argument passes through unchanged and in the same order as the
 * constructor's parameters. Reordering parameters here without the model's constructor would
 * silently swap same-typed values such as deleted and is_synced.
 */
package data.queries

import app.model.SelectObservationWithPictures

public object UserFactory : (
    _id: Long,
    category_id: Int,
    name: String,
    quantity: Int,
    description: String?,
    deleted: Boolean,
    is_synced: Boolean,
    conversation_id: Long?,
    local_id: Long,
    absolute_path: String?,
    is_uploaded: Boolean,
    isLost: Long?,
) -> SelectObservationWithPictures {
    public override operator fun invoke(
        _id: Long,
        category_id: Int,
        name: String,
        quantity: Int,
        description: String?,
        deleted: Boolean,
        is_synced: Boolean,
        conversation_id: Long?,
        local_id: Long,
        absolute_path: String?,
        is_uploaded: Boolean,
        isLost: Long?,
    ): SelectObservationWithPictures = SelectObservationWithPictures(
        _id,
        category_id,
        name,
        quantity,
        description,
        deleted,
        is_synced,
        conversation_id,
        local_id,
        absolute_path,
        is_uploaded,
        isLost
    )
}
