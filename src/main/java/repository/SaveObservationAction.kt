/*
 * Inserts an observation from the ecosystem form state and returns the new row id, as a string,
 * inside a successful Resource.
 */
package repository

import app.form.EcosystemFormState
import app.resource.Resource
import app.resource.Status

class SaveObservationAction(
    private val repository: MessageRepository,
    private val observation: EcosystemFormState,
) {
    suspend operator fun invoke(): Resource<String> {
        // The !! operators throw NullPointerException when the form has no photo or no
        // description, so nothing is inserted then.
        val id: Long = repository.messageDao.insertObservation(
            observation.photo!!.count,
            observation.photo.observationRef,
            observation.photo.title,
            observation.priority,
            observation.description!!,
            observation.pictures
        )
        return Resource(Status.SUCCESS, id.toString(), null)
    }
}
